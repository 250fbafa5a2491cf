// Stand-in for the host platform's Redis-backed MyBatis second-level cache: entries are kept serialized in memory, so each read gets its own copy as from Redis.
package com.selbelor.config.mybatis;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.ibatis.cache.Cache;

public class MybatisRedisCache implements Cache {

    private final String id;

    private final Map<Object, byte[]> entries = new ConcurrentHashMap<>();

    public MybatisRedisCache(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void putObject(Object key, Object value) {
        if (value instanceof Serializable) {
            entries.put(key, SerializationUtils.serialize((Serializable) value));
        }
    }

    @Override
    public Object getObject(Object key) {
        byte[] bytes = entries.get(key);
        return bytes == null ? null : SerializationUtils.deserialize(bytes);
    }

    @Override
    public Object removeObject(Object key) {
        return entries.remove(key);
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public int getSize() {
        return entries.size();
    }
}

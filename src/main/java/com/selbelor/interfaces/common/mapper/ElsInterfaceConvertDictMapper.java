package com.selbelor.interfaces.common.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.config.mybatis.MybatisRedisCache;
import com.selbelor.interfaces.common.entity.ElsInterfaceConvertDict;

import org.apache.ibatis.annotations.CacheNamespace;

/**
 * @Description: 接口字典对照表
 */
@CacheNamespace(implementation = MybatisRedisCache.class, eviction = MybatisRedisCache.class)
public interface ElsInterfaceConvertDictMapper extends ElsBaseMapper<ElsInterfaceConvertDict> {
}

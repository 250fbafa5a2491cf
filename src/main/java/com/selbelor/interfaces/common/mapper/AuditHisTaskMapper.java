/*
 * Gives AuditHisTask its MyBatis mapper through ElsBaseMapper, with the namespace's second-level
 * cache implemented and evicted by MybatisRedisCache.
 */
package com.selbelor.interfaces.common.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.config.mybatis.MybatisRedisCache;
import com.selbelor.interfaces.common.entity.AuditHisTask;

import org.apache.ibatis.annotations.CacheNamespace;

@CacheNamespace(implementation = MybatisRedisCache.class, eviction = MybatisRedisCache.class)
public interface AuditHisTaskMapper extends ElsBaseMapper<AuditHisTask> {
}

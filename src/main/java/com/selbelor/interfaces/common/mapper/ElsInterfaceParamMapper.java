package com.selbelor.interfaces.common.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.config.mybatis.MybatisRedisCache;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;

import org.apache.ibatis.annotations.CacheNamespace;

/**
 * @Description: 接口调用入参
 */
@CacheNamespace(implementation = MybatisRedisCache.class, eviction = MybatisRedisCache.class)
public interface ElsInterfaceParamMapper extends ElsBaseMapper<ElsInterfaceParam> {
}

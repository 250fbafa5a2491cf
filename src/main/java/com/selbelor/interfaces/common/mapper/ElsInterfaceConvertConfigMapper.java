package com.selbelor.interfaces.common.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.config.mybatis.MybatisRedisCache;
import com.selbelor.interfaces.common.entity.ElsInterfaceConvertConfig;

import org.apache.ibatis.annotations.CacheNamespace;

/**
 * @Description: 接口入参出参配置
 */
@CacheNamespace(implementation = MybatisRedisCache.class, eviction = MybatisRedisCache.class)
public interface ElsInterfaceConvertConfigMapper extends ElsBaseMapper<ElsInterfaceConvertConfig> {
}

// Stand-in for the host platform's mapper base: BaseMapper plus the batch insert that the host registers.
package com.selbelor.common.system.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

public interface ElsBaseMapper<T> extends BaseMapper<T> {

    /** Inserts all rows in one statement (MyBatis-Plus InsertBatchSomeColumn, registered by the host's SQL injector). */
    int insertBatchSomeColumn(List<T> entityList);
}

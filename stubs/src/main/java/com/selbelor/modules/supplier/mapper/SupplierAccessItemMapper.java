// Stand-in for the host platform's mapper of the supplier_access_item table.
package com.selbelor.modules.supplier.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.supplier.entity.SupplierAccessItem;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;

public interface SupplierAccessItemMapper extends ElsBaseMapper<SupplierAccessItem> {

    /** Physically deletes every row under the given head (master record) id. */
    @Delete("DELETE FROM supplier_access_item WHERE head_id = #{mainId}")
    int deleteByMainId(@Param("mainId") String mainId);
}

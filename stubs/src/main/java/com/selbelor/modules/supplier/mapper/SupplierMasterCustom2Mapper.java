// Stand-in for the host platform's mapper of the supplier_master_custom2 table.
package com.selbelor.modules.supplier.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom2;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;

public interface SupplierMasterCustom2Mapper extends ElsBaseMapper<SupplierMasterCustom2> {

    /** Physically deletes every row under the given head (master record) id. */
    @Delete("DELETE FROM supplier_master_custom2 WHERE head_id = #{mainId}")
    int deleteByMainId(@Param("mainId") String mainId);
}

// Stand-in for the host platform's mapper of the supplier_bank_info table.
package com.selbelor.modules.supplier.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.supplier.entity.SupplierBankInfo;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SupplierBankInfoMapper extends ElsBaseMapper<SupplierBankInfo> {

    /** Physically deletes every row under the given head (master record) id. */
    @Delete("DELETE FROM supplier_bank_info WHERE head_id = #{mainId}")
    int deleteByMainId(@Param("mainId") String mainId);

    /** Live rows whose els_account is the given supplier account (child rows carry the supplier in els_account). */
    @Select("SELECT * FROM supplier_bank_info WHERE els_account = #{elsAccount} AND deleted = 0 ORDER BY create_time, id")
    List<SupplierBankInfo> selectBankInfoByElsAccout(@Param("elsAccount") String elsAccount);
}

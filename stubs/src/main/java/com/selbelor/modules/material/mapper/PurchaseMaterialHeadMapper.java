// Stand-in for the host platform's material master head mapper.
package com.selbelor.modules.material.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;

import java.util.List;

public interface PurchaseMaterialHeadMapper extends ElsBaseMapper<PurchaseMaterialHead> {

    /**
     * One row per category code: cateCode and, in fbk30, the highest sequence number in use
     * (material numbers are the category code followed by a numeric sequence).
     */
    default List<PurchaseMaterialHead> selectMaxSequenceByCateCodes(String elsAccount, List<String> cateCodes) {
        QueryWrapper<PurchaseMaterialHead> wrapper = new QueryWrapper<>();
        wrapper.select("cate_code",
                        "MAX(CAST(SUBSTRING(material_number, CHAR_LENGTH(cate_code) + 1) AS UNSIGNED)) AS fbk30")
                .eq(elsAccount != null, "els_account", elsAccount)
                .in("cate_code", cateCodes)
                .apply("material_number LIKE CONCAT(cate_code, '%')")
                .groupBy("cate_code");
        return selectList(wrapper);
    }
}

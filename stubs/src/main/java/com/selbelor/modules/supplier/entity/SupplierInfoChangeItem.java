// Stand-in for the host platform's supplier information change line holding the after-change snapshot.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_info_change_item")
public class SupplierInfoChangeItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String updateAfterData;
}

// Stand-in for the host platform's supplier contact row under a supplier master record.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_contacts_info")
public class SupplierContactsInfo extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String toElsAccount;

    private String itemNumber;

    private String isPass;

    private String name;

    private String telphone;

    private String email;

    private String fbk12;

    private String fbk16;
}

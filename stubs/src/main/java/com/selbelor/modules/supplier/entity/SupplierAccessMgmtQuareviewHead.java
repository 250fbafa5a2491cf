// Stand-in for the host platform's supplier qualification review (prequalification) head.
package com.selbelor.modules.supplier.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("supplier_access_mgmt_quareview_head")
public class SupplierAccessMgmtQuareviewHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String quareviewNumber;

    private String quareviewTitle;

    private String quareviewStatus;

    private String toElsAccount;

    private String templateNumber;

    private String relatedParty;

    private String fbk2;

    private String fbk4;

    private String fbk8;

    private String fbk9;

    private String fbk10;

    private String fbk11;

    private String fbk12;

    private String fbk14;

    private String fbk15;

    private String fbk16;

    private String fbk17;

    private String fbk18;

    private String fbk19;

    private String fbk20;
}

// Stand-in for the host platform's purchase request head entity.
package com.selbelor.modules.demand.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_request_head")
public class PurchaseRequestHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String requestNumber;

    private String requestType;

    private String requestStatus;

    private String auditStatus;

    private String fbk4;

    private String fbk6;

    private String fbk10;

    private String fbk17;
}

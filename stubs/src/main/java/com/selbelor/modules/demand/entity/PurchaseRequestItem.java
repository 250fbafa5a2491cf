// Stand-in for the host platform's purchase request line entity.
package com.selbelor.modules.demand.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_request_item")
public class PurchaseRequestItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String itemStatus;

    private String auditStatus;
}

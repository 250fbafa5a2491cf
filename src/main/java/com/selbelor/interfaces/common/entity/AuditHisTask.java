/*
 * Row of table els_audit_his_task recording one approval step of a document; Lombok @Data supplies
 * accessors, equals and hashCode.
 */
package com.selbelor.interfaces.common.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description: 审批历史任务
 */
@Data
@TableName("els_audit_his_task")
public class AuditHisTask implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With IdType.INPUT no key is generated, so tableId must be set before insert.
     */
    @TableId(type = IdType.INPUT)
    private String tableId;

    /** 单据ID */
    private String businessId;

    /** 审批人 */
    private String assignee;

    /** 审批状态 */
    private String state;

    /** 工作流节点 */
    private String description;

    /** 审批人部门 */
    private String department;

    /** 审批人公司 */
    private String company;
}

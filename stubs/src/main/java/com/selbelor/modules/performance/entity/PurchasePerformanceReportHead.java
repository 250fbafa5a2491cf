// Stand-in for the host platform's performance report head entity.
package com.selbelor.modules.performance.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_performance_report_head")
public class PurchasePerformanceReportHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String reportNumber;

    private String reportStatus;

    private String flowId;

    private String fbk5;

    private String fbk11;

    private String fbk14;
}

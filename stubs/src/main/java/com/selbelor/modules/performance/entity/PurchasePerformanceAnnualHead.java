// Stand-in for the host platform's annual performance summary head entity.
package com.selbelor.modules.performance.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_performance_annual_head")
public class PurchasePerformanceAnnualHead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String reportSummaryStatus;

    private String flowId;

    private String fbk1;

    private String fbk11;
}

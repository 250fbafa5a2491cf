// Stand-in for the host platform's performance report line entity.
package com.selbelor.modules.performance.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_performance_report_item")
public class PurchasePerformanceReportItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private BigDecimal score;
}

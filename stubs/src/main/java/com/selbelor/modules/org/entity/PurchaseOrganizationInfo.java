// Stand-in for the host platform's purchase organization (company / department) entity.
package com.selbelor.modules.org.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("purchase_organization_info")
public class PurchaseOrganizationInfo extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String orgCategoryCode;

    private String orgCode;

    private String orgName;

    private String sourceId;

    private String superExecutiveId;

    private String superBusinessId;

    private String executiveLevel;

    private String templateNumber;

    private String templateName;

    private Integer templateVersion;

    private String templateAccount;
}

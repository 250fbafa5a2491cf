// Stand-in for the host platform's enterprise (company registration) entity, one row per elsAccount.
package com.selbelor.modules.enterprise.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("els_enterprise_info")
public class ElsEnterpriseInfo extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String name;

    private String creditCode;

    private String legalPersonName;

    private String regLocation;
}

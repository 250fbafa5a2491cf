// Stand-in for the host platform's material application head entity.
package com.selbelor.modules.material.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("material_applyhead")
public class MaterialApplyhead extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String applicationNo;

    private String applicationStatus;

    private String applicantAccount;

    private String applicantName;

    private String departmentId;

    private String oaProcessNumber;

    private String fbk4;
}

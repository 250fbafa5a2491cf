// Stand-in for the host platform's sub-account (user) entity.
package com.selbelor.modules.system.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("els_sub_account")
public class ElsSubAccount extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String subAccount;

    private String realname;

    private String workNo;

    private String sourceId;

    private String orgCode;

    private String companyCode;
}

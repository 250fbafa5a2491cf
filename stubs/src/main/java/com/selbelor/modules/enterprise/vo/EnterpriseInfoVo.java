// Stand-in for the host platform's enterprise VO.
package com.selbelor.modules.enterprise.vo;

import com.selbelor.modules.enterprise.entity.ElsEnterpriseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class EnterpriseInfoVo extends ElsEnterpriseInfo {

    private static final long serialVersionUID = 1L;
}

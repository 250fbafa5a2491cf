// Stand-in for the host platform's signed-in user.
package com.selbelor.common.system.vo;

import lombok.Data;

@Data
public class LoginUser {

    private String id;

    private String elsAccount;

    private String subAccount;

    private String realname;

    private String orgCode;

    private String companyCode;

    private String sourceId;
}

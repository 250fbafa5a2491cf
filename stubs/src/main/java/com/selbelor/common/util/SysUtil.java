// Stand-in for the host platform's system helper: the signed-in user of this thread, or null.
package com.selbelor.common.util;

import com.selbelor.common.system.vo.LoginUser;

public class SysUtil {

    public static LoginUser getLoginUser() {
        return LoginUserContext.getUser();
    }
}

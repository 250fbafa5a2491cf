// Stand-in for the host platform's per-thread signed-in user.
package com.selbelor.common.util;

import com.selbelor.common.system.vo.LoginUser;

public class LoginUserContext {

    private static final ThreadLocal<LoginUser> USER = new ThreadLocal<>();

    public static void setUser(LoginUser user) {
        USER.set(user);
    }

    public static LoginUser getUser() {
        return USER.get();
    }

    public static void clear() {
        USER.remove();
    }
}

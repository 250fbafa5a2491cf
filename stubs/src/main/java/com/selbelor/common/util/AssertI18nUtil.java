// Stand-in for the host platform's translated assertion: it throws when the condition is true, as all its callers read it.
package com.selbelor.common.util;

import com.selbelor.common.exception.ELSBootException;

public class AssertI18nUtil {

    public static void isTrue(boolean condition, String message) {
        if (condition) {
            throw new ELSBootException(message);
        }
    }
}

// Stand-in for the host platform's assertion helper: each check throws ELSBootException with the message.
package com.selbelor.common.util;

import com.selbelor.common.exception.ELSBootException;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

public class Assert {

    public static void isNotBlank(String text, String message) {
        if (StringUtils.isBlank(text)) {
            throw new ELSBootException(message);
        }
    }

    public static void isNotNull(Object object, String message) {
        if (object == null) {
            throw new ELSBootException(message);
        }
    }

    public static void isNotEmpty(Collection<?> collection, String message) {
        if (collection == null || collection.isEmpty()) {
            throw new ELSBootException(message);
        }
    }
}

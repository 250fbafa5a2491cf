// Stand-in for the host platform's translation helper: the stand-in has one language, so the default text is returned.
package com.selbelor.common.util;

public class I18nUtil {

    public static String translate(String key, String defaultText) {
        return defaultText;
    }
}

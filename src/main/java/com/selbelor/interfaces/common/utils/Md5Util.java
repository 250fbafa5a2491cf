/*
 * Delegates to hutool SecureUtil.md5, so callers depend only on this class for the digest.
 */
package com.selbelor.interfaces.common.utils;

import cn.hutool.crypto.SecureUtil;

/**
 * MD5工具类
 */
public class Md5Util {

    /**
     * 文本的MD5摘要（UTF-8，小写十六进制）
     */
    public static String strBuildMD5(String text) {
        return SecureUtil.md5(text);
    }
}

/*
 * Static helpers: one parses dictionary text into an insertion-ordered map, the other joins the
 * configured service address with a file path.
 */
package com.selbelor.interfaces.common.utils;

import com.selbelor.common.util.SpringContextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.env.Environment;

/**
 * 接口公共工具类
 */
public class InterfaceUtils {

    /**
     * 解析字典文本 "key:value,key:value"，全角的：和；分别视为:和,
     * @param text  字典文本
     * @return  key到value的映射，文本为空时返回null
     */
    public static Map<String, String> getDictMap(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        Map<String, String> dictMap = new LinkedHashMap<>();
        // Full-width ：and ； are normalised first, so "KG：千克；M:米" yields KG=千克 then M=米.
        for (String entry : text.replaceAll("：", ":").replaceAll("；", ",").split(",")) {
            int idx = entry.indexOf(':');
            // Entries with no colon, or starting with one, are dropped; only the first colon
            // splits, and a repeated key keeps its last value.
            if (idx > 0) {
                dictMap.put(entry.substring(0, idx).trim(), entry.substring(idx + 1).trim());
            }
        }
        return dictMap;
    }

    /**
     * 由配置 els.config.service.address 拼出已存储文件的下载地址
     * @param path  文件的存储路径
     * @return  下载地址
     */
    public static String getDownloadPath(String path) {
        String address = SpringContextUtils.getBean(Environment.class).getProperty("els.config.service.address");
        // One slash is trimmed from each side before joining, so "base/" and "/f" give "base/f".
        return StringUtils.removeEnd(address, "/") + "/" + StringUtils.removeStart(path, "/");
    }
}

/*
 * Copies the wrapper keys of an OA response into a new JSONObject and makes sure result is an
 * object, so callers need no type checks.
 */
package com.selbelor.interfaces.weaveroa.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 泛微OA工具类
 */
public class WeaverUtils {

    /**
     * 转换泛微OA的返回结果：复制code、success、message、timestamp，result为返回体对象（保持原有层级）
     * @param src   接口返回的包装结果
     * @return  标准化后的结果，result不为null
     */
    public static JSONObject convertQueryResult(JSONObject src) {
        JSONObject des = new JSONObject();
        des.put("code", src.get("code"));
        des.put("success", src.get("success"));
        des.put("message", src.get("message"));
        des.put("timestamp", src.get("timestamp"));
        Object result = src.get("result");
        // A result sent as JSON object text is parsed; other strings, arrays, null or other types
        // all become an empty object.
        if (result instanceof String && JSON.isValidObject((String) result)) {
            result = JSON.parseObject((String) result);
        }
        des.put("result", result instanceof JSONObject ? result : new JSONObject());
        return des;
    }
}

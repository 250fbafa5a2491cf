/*
 * Reshapes a query response whose rows are positional arrays into a JSON object holding code,
 * success, message, timestamp and a result list of objects keyed by the queried field names, and
 * turns an embedded error envelope into a failed status.
 */
package com.selbelor.interfaces.kingdeexk.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.stream.Collectors;

/**
 * 金蝶星空工具类
 */
public class KingdeeXkUtils {

    /**
     * 转换金蝶的查询返回结果
     * @param src   待转换的记录串
     * @param queryFields   查询的字段，逗号隔开的字符串
     * @return  返回的结果，属性字段标准化
     */
    public static JSONObject convertQueryResult(JSONObject src,String queryFields) {
        JSONObject des = new JSONObject();
        // Top-level status is copied first, so it passes through unchanged even when no rows
        // follow.
        des.put("code",src.get("code"));
        des.put("success",src.get("success"));
        des.put("message",src.get("message"));
        des.put("timestamp",src.get("timestamp"));
        JSONArray desResultList = new JSONArray();
        des.put("result",desResultList);
        // getBooleanValue treats a missing success flag as false, which leaves the result list
        // empty.
        if(src.getBooleanValue("success")) {
            JSONArray srcResultList = src.getJSONArray("result");
            if(srcResultList.size() > 0) {
                JSONArray firstArray = srcResultList.getJSONArray(0);
                // If the first element is an object with a Result key, the response is an error
                // envelope rather than data, and its ResponseStatus overrides code, success and
                // message.
                if(firstArray.get(0) instanceof JSONObject &&
                        firstArray.getJSONObject(0).containsKey("Result")) {
                    //此处是对特殊的返回结果的处理，这种情况按异常处理
                    JSONObject responseStatus = firstArray.getJSONObject(0).getJSONObject("Result").getJSONObject("ResponseStatus");
                    des.put("code",responseStatus.get("ErrorCode"));
                    des.put("success",responseStatus.get("IsSuccess"));
                    // Several error messages are joined with CRLF into one message string.
                    des.put("message",responseStatus.getJSONArray("Errors").stream().map(i -> ((JSONObject)i).getString("Message")).collect(Collectors.joining("\r\n")));
                } else {
                    String[] fieldList = queryFields.split(",");
                    srcResultList.forEach(item -> {
                        JSONArray arrayItem = (JSONArray) item;
                        JSONObject objectItem = new JSONObject();
                        for (int i = 0; i < fieldList.length; i++) {
                            // The value at position i gets the i-th trimmed field name. Example:
                            // "FNumber, FName" with row ["A01","Bolt"] gives
                            // {"FNumber":"A01","FName":"Bolt"}, and a row shorter than the field
                            // list throws IndexOutOfBoundsException.
                            objectItem.put(fieldList[i].trim(),arrayItem.get(i));
                        }
                        desResultList.add(objectItem);
                    });
                }
            }
        }
        return des;
    }
}

// Stand-in for the host platform's REST result wrapper.
package com.selbelor.common.api.vo;

import lombok.Data;

@Data
public class Result<T> {

    private boolean success = true;

    private Integer code = 200;

    private String message = "操作成功！";

    private T result;

    private long timestamp = System.currentTimeMillis();

    public static <T> Result<T> ok() {
        return new Result<>();
    }

    public static <T> Result<T> ok(T data) {
        Result<T> r = new Result<>();
        r.setResult(data);
        return r;
    }

    public static <T> Result<T> error(String message) {
        Result<T> r = new Result<>();
        r.setSuccess(false);
        r.setCode(500);
        r.setMessage(message);
        return r;
    }
}

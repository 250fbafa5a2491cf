// Stand-in for the host platform's error handling: a failed request answers with the exception's message.
package com.selbelor.host;

import com.selbelor.common.api.vo.Result;

import lombok.extern.slf4j.Slf4j;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@Slf4j
@RestControllerAdvice
public class HostExceptionHandler {

    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    public Result<?> handle(Exception e) {
        log.error("request failed", e);
        return Result.error(e.getMessage());
    }
}

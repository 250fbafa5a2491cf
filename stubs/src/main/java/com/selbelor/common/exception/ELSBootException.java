// Stand-in for the host platform's business exception.
package com.selbelor.common.exception;

public class ELSBootException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ELSBootException(String message) {
        super(message);
    }

    public ELSBootException(String message, Throwable cause) {
        super(message, cause);
    }

    public ELSBootException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

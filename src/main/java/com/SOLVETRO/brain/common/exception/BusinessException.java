/*
 * Unchecked exception carrying a numeric code next to its message, so services can throw it
 * undeclared.
 */
package com.SOLVETRO.brain.common.exception;

import lombok.Getter;

/**
 * 业务异常，携带错误码
 */
@Getter
public class BusinessException extends RuntimeException {

    private final Long code;

    public BusinessException(Long code, String message) {
        super(message);
        this.code = code;
    }
}

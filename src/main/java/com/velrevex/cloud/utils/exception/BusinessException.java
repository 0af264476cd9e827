/*
 * Unchecked exception carrying only a message, so callers need no throws clause.
 */
package com.velrevex.cloud.utils.exception;

/**
 * 业务异常：查询参数校验、匹配策略中的非法入参
 *
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }
}

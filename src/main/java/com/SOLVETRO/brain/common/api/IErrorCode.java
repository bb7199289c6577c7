package com.SOLVETRO.brain.common.api;

/**
 * 封装通用接口
 */
public interface IErrorCode {

    /**
     * 返回状态码
     */
    Integer getCode();

    /**
     * 返回信息
     */
    String getMessage();
}

/*
 * Credentials and client type sent to the login call.
 */
package com.SOLVETRO.brain.common.dto.system;

import lombok.Data;

/**
 * 登录请求
 */
@Data
public class LoginRequestDTO {

    private String username;

    private String password;

    /** 登录端 **/
    private Integer loginType;
}

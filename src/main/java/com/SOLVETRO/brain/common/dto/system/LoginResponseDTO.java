/*
 * Login result: user identity, an issued token, and the user's role and permission codes.
 */
package com.SOLVETRO.brain.common.dto.system;

import java.util.List;

import lombok.Data;

/**
 * 登录响应
 */
@Data
public class LoginResponseDTO {

    private String userId;

    private String username;

    private String realName;

    private String token;

    /** 角色编码 **/
    private List<String> roles;

    /** 权限编码 **/
    private List<String> permissions;
}

/*
 * Current-user profile with role codes, permission codes and the nested menu tree.
 */
package com.SOLVETRO.brain.common.dto.system;

import java.util.List;

import lombok.Data;

/**
 * 用户信息响应
 */
@Data
public class UserInfoResponseDTO {

    private String userId;

    private String username;

    private String realName;

    /** 角色编码 **/
    private List<String> roles;

    /** 权限编码 **/
    private List<String> permissions;

    /** 菜单树 **/
    private List<MenuResponseDTO> menus;
}

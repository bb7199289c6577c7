/*
 * Carries the role and the complete permission id list that the service applies.
 */
package com.SOLVETRO.brain.common.dto.system;

import java.util.List;

import lombok.Data;

/**
 * 更新角色权限请求
 */
@Data
public class UpdateRolePermissionsRequestDTO {

    private String roleId;

    private List<String> permissionIds;
}

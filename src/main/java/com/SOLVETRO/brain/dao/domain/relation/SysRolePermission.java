/*
 * Link row for sys_role_permission, pairing one role id with one permission id. Its parent
 * declares no fields, so equality depends only on these two ids.
 */
package com.SOLVETRO.brain.dao.domain.relation;

import com.SOLVETRO.brain.dao.domain.base.BaseRelationEntity;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 角色权限关联表
 */
@Data
@TableName("sys_role_permission")
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class SysRolePermission extends BaseRelationEntity {

    private String roleId;

    private String permissionId;
}

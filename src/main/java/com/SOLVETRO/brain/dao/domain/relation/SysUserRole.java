/*
 * Link row for sys_user_role, pairing a user id with a role id. It has no id column of its own and
 * no common audit fields.
 */
package com.SOLVETRO.brain.dao.domain.relation;

import com.SOLVETRO.brain.dao.domain.base.BaseRelationEntity;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 用户角色关联表
 */
@Data
@TableName("sys_user_role")
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class SysUserRole extends BaseRelationEntity {

    private String userId;

    private String roleId;
}

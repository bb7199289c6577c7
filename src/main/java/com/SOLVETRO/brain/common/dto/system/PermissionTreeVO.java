/*
 * Permission tree node for role assignment; checked marks what the role already holds and children
 * nests the subtree.
 */
package com.SOLVETRO.brain.common.dto.system;

import java.util.List;

import lombok.Data;

/**
 * 分配权限用的权限树节点
 */
@Data
public class PermissionTreeVO {

    private String id;

    private String parentId;

    private String permissionName;

    private String permissionCode;

    private Integer permissionType;

    private Integer sort;

    /** 角色是否已拥有该权限 **/
    private Boolean checked;

    private List<PermissionTreeVO> children;
}

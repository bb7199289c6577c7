/*
 * Declares permission reads by user id, by permission code and by role id, a permission tree built
 * for one role, and replacement of a role's permissions from a request DTO, all on top of
 * MyBatis-Plus IService CRUD.
 */
package com.SOLVETRO.brain.service;

import com.SOLVETRO.brain.common.dto.system.PermissionTreeVO;
import com.SOLVETRO.brain.common.dto.system.UpdateRolePermissionsRequestDTO;
import com.SOLVETRO.brain.dao.domain.system.SysPermission;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface SysPermissionService extends IService<SysPermission> {

    List<SysPermission> getPermissionsByUserId(String userId);

    SysPermission getByPermissionCode(String permissionCode);

    List<PermissionTreeVO> listForRoleTree(String roleId);
    void updateRolePermissions(UpdateRolePermissionsRequestDTO requestDTO);

    List<SysPermission> getPermissionIdsByRoleId(String roleId);
}

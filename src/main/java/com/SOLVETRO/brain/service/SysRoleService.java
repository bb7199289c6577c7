/*
 * Declares role lookups by user, code and id, paged and unpaged filtered listing, and add, update,
 * delete, disable and restore operations, beside MyBatis-Plus IService CRUD. Paging takes the page
 * number and size as Integer wrappers, so callers can pass null.
 */
package com.SOLVETRO.brain.service;

import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface SysRoleService extends IService<SysRole> {

    List<SysRole> getRolesByUserId(String userId);

    SysRole getByRoleCode(String roleCode);

    void addRole(SysRole role);

    void updateRole(SysRole role);

    void deleteRole(String roleId);

    void disableRole(String roleId);

    void restoreRole(String roleId);

    SysRole getRoleDetail(String roleId);

    Page<SysRole> pageRoles(Integer pageNum, Integer pageSize, String roleName, String roleCode, Integer status);

    List<SysRole> listRoles(String roleName, Integer status);
}

/*
 * Extends the generic SysPermission mapper with statements that select permissions by user id or
 * role id, list permissions as PermissionTreeVO for a role, and delete or batch-insert a role's
 * SysRolePermission links; none of these carries inline SQL.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.common.dto.system.PermissionTreeVO;
import com.SOLVETRO.brain.dao.domain.relation.SysRolePermission;
import com.SOLVETRO.brain.dao.domain.system.SysPermission;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysPermissionMapper extends BaseMapper<SysPermission> {

    /**
     * 根据用户ID查询权限信息
     */
    List<SysPermission> selectPermissionsByUserId(@Param("userId") String userId);

    List<PermissionTreeVO> selectPermissionsWithRoleStatus(
            @Param("roleId") String roleId,
            @Param("isSuperAdmin") boolean isSuperAdmin
    );
    List<SysPermission> selectPermissionsByRoleId(@Param("roleId") String roleId);
    // 删除角色权限关联
    void deleteRolePermissionsByRoleId(@Param("roleId") String roleId);
    /**
     * The entries are bound under the parameter name list, which is the name the statement must
     * use to iterate over them.
     */
    void insertRolePermissionsBatch(@Param("list") List<SysRolePermission> rolePermissions);
}

/*
 * Adds role lookup by user id and status toggles to the generic SysRole mapper; each update
 * matches only the opposite status, so it returns 0 for a missing id or a role already in that
 * state.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

public interface SysRoleMapper extends BaseMapper<SysRole> {
    List<SysRole> selectRolesByUserId(@Param("userId") String userId);
    // 禁用角色（软删除）
    @Update("UPDATE sys_role SET status = 0 WHERE id = #{roleId} AND status = 1")
    int disableRole(@Param("roleId") String roleId);

    // 恢复角色
    @Update("UPDATE sys_role SET status = 1 WHERE id = #{roleId} AND status = 0")
    int restoreRole(@Param("roleId") String roleId);
}

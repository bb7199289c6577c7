package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.relation.SysUserRole;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * User-to-role link rows.
 */
@Mapper
public interface SysUserRoleMapper extends BaseMapper<SysUserRole> {

    // 查询拥有该角色的用户ID
    @Select("SELECT user_id FROM sys_user_role WHERE role_id = #{roleId}")
    List<String> selectUserIdsByRoleId(@Param("roleId") String roleId);
}

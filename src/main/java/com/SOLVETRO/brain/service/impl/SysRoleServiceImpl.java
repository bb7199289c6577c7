/*
 * Manages roles through lookups, paged and filtered listing, and lifecycle changes. Each write
 * (add, update, delete, disable, restore) ends by calling CacheCleanUtils to clear the role's
 * cache and, except for add, the caches of users holding the role. Delete and disable reject the
 * role codes USER and SUPER_ADMIN with a BusinessException, while restore has no such guard.
 * Disable and restore treat a mapper row count of zero as failure.
 */
package com.SOLVETRO.brain.service.impl;

import com.SOLVETRO.brain.common.annotation.RedisCache;
import com.SOLVETRO.brain.common.exception.BusinessException;
import com.SOLVETRO.brain.common.utils.CacheCleanUtils;
import com.SOLVETRO.brain.common.utils.RedisUtils;
import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.SOLVETRO.brain.dao.mapper.SysRoleMapper;
import com.SOLVETRO.brain.dao.mapper.SysUserRoleMapper;
import com.SOLVETRO.brain.service.SysRoleService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class SysRoleServiceImpl extends ServiceImpl<SysRoleMapper, SysRole> implements SysRoleService {

    @Resource
    private RedisUtils redisUtils;

    @Resource
    private SysUserRoleMapper sysUserRoleMapper;

    @Resource
    private CacheCleanUtils cacheCleanUtils;

    @Resource
    private SysRoleMapper sysRoleMapper;


    @Autowired
    private ObjectMapper objectMapper;

    @Override
    @RedisCache(key = "'user:roles:' + #p0", expire = 1800, cacheNull = true)
    public List<SysRole> getRolesByUserId(String userId) {
        // Besides the annotation, the method reads this key directly and parses its string form as
        // a JSON list of SysRole. A missing key, or a parse failure that is logged and not
        // rethrown, falls through to the mapper query; nothing here writes the key back.
        String cacheKey = "cache:user:roles:" + userId;

        // 手动反序列化
        Object obj = redisUtils.get(cacheKey);
        if (obj != null) {
            try {
                return objectMapper.readValue(
                        obj.toString(),
                        new TypeReference<List<SysRole>>() {}
                );
            } catch (Exception e) {
                log.error("角色缓存反序列化失败", e);
            }
        }

        return baseMapper.selectRolesByUserId(userId);
    }

    @Override
    public SysRole getByRoleCode(String roleCode) {
        LambdaQueryWrapper<SysRole> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysRole::getRoleCode, roleCode)
                .eq(BaseEntity::getFlag, 0);
        // getOne throws if more than one row with flag 0 shares the code.
        return getOne(wrapper);
    }

    @Override
    public void addRole(SysRole role) {
        save(role);
        // Runs after save so that an id set on role by the insert is the one used for clearing;
        // save's result is not checked.
        cacheCleanUtils.clearRoleCache(role.getId());
    }

    @Override
    public void updateRole(SysRole role) {
        // updateById's result is ignored, so both caches are cleared even when no row matched
        // role's id.
        updateById(role);
        //更新后清除该拥有该角色的所有用户权限
        cacheCleanUtils.clearUsersByRole(role.getId());
        cacheCleanUtils.clearRoleCache(role.getId());
    }

    @Override
    public void deleteRole(String roleId) {

        // 1. 获取角色信息
        SysRole role = super.getById(roleId);
        // A missing role passes both guards; removeById then affects no row, and the caches are
        // still cleared without an error.
        if (role != null && "USER".equals(role.getRoleCode())) {
            throw new BusinessException(400L, "基础角色不能被删除");
        }

        if (role != null && "SUPER_ADMIN".equals(role.getRoleCode())) {
            throw new BusinessException(400L, "超级管理员不能被删除");
        }
        removeById(roleId);
        //角色删除后它没有任何权限
        cacheCleanUtils.clearUsersByRole(roleId);
        cacheCleanUtils.clearRoleCache(roleId);
    }

    @Override
    public void disableRole(String roleId) {
        SysRole role = super.getById(roleId);
        if (role != null && "USER".equals(role.getRoleCode())) {
            throw new BusinessException(400L, "基础角色不能被禁用");
        }

        if (role != null && "SUPER_ADMIN".equals(role.getRoleCode())) {
            throw new BusinessException(400L, "超级管理员不能被禁用");
        }
        // The guards run first, so protected roles never reach the mapper; a count of 0 throws a
        // BusinessException before any cache is cleared.
        int count = sysRoleMapper.disableRole(roleId);
        if (count == 0) {
            throw new BusinessException(400L, "禁用失败，角色不存在或未被删除");
        }
        cacheCleanUtils.clearRoleCache(roleId);
        cacheCleanUtils.clearUsersByRole(roleId);
    }

    @Override
    public void restoreRole(String roleId) {
        // No role-code check is made here; the mapper's updated-row count is the only test, and 0
        // throws before the caches are touched.
        int count = sysRoleMapper.restoreRole(roleId);
        if (count == 0) {
            throw new BusinessException(400L, "恢复失败，角色不存在或未被删除");
        }
        cacheCleanUtils.clearRoleCache(roleId);
        cacheCleanUtils.clearUsersByRole(roleId);
    }

    @Override
    @RedisCache(key = "'sys:role:detail:' + #p0", expire = 1800)
    public SysRole getRoleDetail(String roleId) {
        log.debug("SysRoleServiceImpl.getRoleDetail 入参: {}", roleId);

        SysRole role = super.getById(roleId);
        if (role == null) {
            log.warn("SysRoleServiceImpl.getRoleDetail 未找到角色信息, roleId: {}", roleId);
            return null;
        }

        log.debug("SysRoleServiceImpl.getRoleDetail 查询结果: {}", role);
        return role;
    }
    /**
     * pageNum and pageSize are unboxed into the Page constructor, so a null for either throws
     * NullPointerException.
     */
    @Override
    public Page<SysRole> pageRoles(Integer pageNum, Integer pageSize, String roleName, String roleCode, Integer status) {
        // 1. 创建分页对象
        Page<SysRole> page = new Page<>(pageNum, pageSize);

        // 2. 创建 LambdaQueryWrapper 构造查询条件
        LambdaQueryWrapper<SysRole> wrapper = new LambdaQueryWrapper<>();
        // Conditions whose first argument is false are left out of the SQL. Example: roleName
        // "adm", roleCode "  " and status null give flag = 0 AND role_name LIKE '%adm%' ordered by
        // sort, because a blank roleCode counts as absent.
        wrapper.eq(BaseEntity::getFlag, 0) // 固定条件：未删除 (FLAG = 0)

                // 动态 SQL：如果 roleName 不为空/不为 null，则拼接 ROLE_NAME LIKE '%name%' 的条件
                .like(StringUtils.isNotBlank(roleName), SysRole::getRoleName, roleName)

                // 动态 SQL：如果 roleCode 不为空/不为 null，则拼接 ROLE_CODE LIKE '%code%' 的条件
                .like(StringUtils.isNotBlank(roleCode), SysRole::getRoleCode, roleCode)

                // 动态 SQL：如果 status 不为 null，则拼接 STATUS = 状态 的条件
                .eq(status != null, SysRole::getStatus, status)

                // 排序：按 SORT 字段升序排列
                .orderByAsc(SysRole::getSort);

        // 3. 调用框架提供的 page() 方法执行分页查询
        Page<SysRole> result = this.page(page, wrapper);

        // 4. 打印日志并返回分页结果
        log.debug("SysRoleServiceImpl.pageRoles 查询结果: {}", result);
        return result;
    }

    /**
     * The key expression turns a null roleName or status into an empty segment, so (null, 1) is
     * cached under sys:role:select::1.
     */
    @Override
    @RedisCache(key = "'sys:role:select:' + (#p0 != null ? #p0 : '') + ':' + (#p1 != null ? #p1 : '')", expire = 1800)
    public List<SysRole> listRoles(String roleName, Integer status) {
        log.debug("SysRoleServiceImpl.listRoles 入参: roleName={}, status={}", roleName, status);

        // 1. 创建 QueryWrapper 构造查询条件
        QueryWrapper<SysRole> wrapper = new QueryWrapper<>();
        // Only these three columns are read, so status, sort and every other field stay null on
        // the returned roles; the column names are plain strings, so renaming a column means
        // editing them here.
        wrapper.select("id", "role_name", "role_code") // 物理选择 3 个指定的字段

                .eq("flag", 0) // 固定条件：未删除

                // 动态过滤：角色名称不为空时
                .like(StringUtils.isNotBlank(roleName), "role_name", roleName)

                // 动态过滤：状态不为 null 时
                .eq(status != null, "status", status)

                .orderByAsc("sort"); // 排序

        // 2. 执行查询并收集结果到 List 集合中
        List<SysRole> roles = this.list(wrapper);

        // 3. 打印日志并返回结果
        log.debug("SysRoleServiceImpl.listRoles 查询结果: {}", roles);
        return roles;
    }
}

/*
 * Deletes Redis entries after data changes, keyed by role, user, username, role code or parameter
 * type. Single keys go through RedisUtils.delete and list caches through deleteByPattern;
 * clearUsersByRole first asks SysUserRoleMapper for the users holding a role and then clears each
 * user's keys. Apart from clearParamCache, whose keys match ParamCacheManager's, every key here
 * carries a cache: prefix.
 */
package com.SOLVETRO.brain.common.utils;

import com.SOLVETRO.brain.dao.mapper.SysUserRoleMapper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Component;

/**
 * 缓存清理工具类
 * 用于在数据库数据发生变更时清理相关的Redis缓存
 */
@Component
public class CacheCleanUtils {

    @Resource
    private RedisUtils redisUtils;

    @Resource
    private SysUserRoleMapper sysUserRoleMapper;

    @Resource
    private CacheManager cacheManager;

    /**
     * 清理指定角色的缓存
     * @param roleId 角色ID
     */
    public void clearRoleCache(String roleId) {
        // A null roleId skips only the detail key; the select* pattern delete always runs.
        if (roleId != null) {
            // 清理角色详情缓存
            redisUtils.delete("cache:sys:role:detail:" + roleId);
        }
        // 清理角色列表缓存
        redisUtils.deleteByPattern("cache:sys:role:select*");
    }

    /**
     * 清理指定用户的缓存
     * @param userId 用户ID
     */
    public void clearUserCache(String userId) {
        if (userId != null) {
            // 清理用户信息缓存
            redisUtils.delete("cache:user:info:" + userId);
            // 清理用户角色缓存
            redisUtils.delete("cache:user:roles:" + userId);
            // 清理用户权限缓存
            redisUtils.delete("cache:user:permissions:" + userId);
        }
    }

    /**
     * 清理指定用户的缓存（根据用户名）
     * @param username 用户名
     */
    public void clearUserCacheByUserName(String username) {
        if (username != null) {
            // 清理用户信息缓存
            redisUtils.delete("cache:sys:user:" + username);
        }
    }

    /**
     * 清理与指定角色相关的所有用户缓存
     * @param roleId 角色ID
     */
    public void clearUsersByRole(String roleId) {
        if (roleId != null) {
            // 获取拥有该角色的所有用户ID
            List<String> userIds = sysUserRoleMapper.selectUserIdsByRoleId(roleId);
            // 清理每个用户的缓存
            for (String userId : userIds) {
                // A null id in the result is passed on and then ignored by clearUserCache's own
                // null check.
                clearUserCache(userId);
            }
        }
    }

    /**
     * 清理权限列表缓存（角色权限）
     * @param roleCode 角色编码
     */
    public void clearPermissionListCacheByRoleCode(String roleCode) {
        if (roleCode != null) {
            // 清理特定角色的权限列表缓存
            redisUtils.delete("cache:permission:listForRole:" + roleCode);
        }
    }

    /**
     * 清理所有权限列表缓存
     */
    public void clearAllPermissionListCache() {
        // 清理所有角色的权限列表缓存
        redisUtils.deleteByPattern("cache:permission:listForRole*");
    }

    /**
     * 清理参数缓存（手动清理特定参数类型）
     * @param paramType 参数类型
     * @param paramName 参数名称
     */
    public void clearParamCache(String paramType, String paramName) {
        // Clears at the level of the whole type regardless of paramName, deleting the same map and
        // list pair that ParamCacheManager.removeParamCache deletes.
        if (paramType != null) {
            redisUtils.delete("sys:param:type:" + paramType);
            redisUtils.delete("sys:param:list:" + paramType);
        }
    }
}

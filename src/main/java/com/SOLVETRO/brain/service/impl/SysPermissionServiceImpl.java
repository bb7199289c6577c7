/*
 * Provides permission reads and the assignment of permissions to roles. Reads by user, by code and
 * for the role tree carry RedisCache annotations with a 1800-second expiry, while
 * getPermissionIdsByRoleId queries the mapper each time. listForRoleTree fetches a flat list from
 * selectPermissionsWithRoleStatus and nests it in memory with buildTree. updateRolePermissions
 * rewrites a role's links in one transaction, then clears caches through CacheCleanUtils.
 */
package com.SOLVETRO.brain.service.impl;

import com.SOLVETRO.brain.common.annotation.RedisCache;
import com.SOLVETRO.brain.common.dto.system.PermissionTreeVO;
import com.SOLVETRO.brain.common.dto.system.UpdateRolePermissionsRequestDTO;
import com.SOLVETRO.brain.common.utils.CacheCleanUtils;
import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.SOLVETRO.brain.dao.domain.relation.SysRolePermission;
import com.SOLVETRO.brain.dao.domain.system.SysPermission;
import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.SOLVETRO.brain.dao.mapper.SysPermissionMapper;
import com.SOLVETRO.brain.dao.mapper.SysRoleMapper;
import com.SOLVETRO.brain.service.SysPermissionService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统权限表 服务实现类
 */
@Slf4j
@Service
public class SysPermissionServiceImpl extends ServiceImpl<SysPermissionMapper, SysPermission> implements SysPermissionService {

    @Resource
    private CacheCleanUtils cacheCleanUtils;
    @Resource
    private SysRoleMapper sysRoleMapper;

    @Autowired
    private ObjectMapper objectMapper;

    /**
     * 查询用户权限
     */
    @Override
    @RedisCache(key = "'user:permissions:' + #p0", expire = 1800, cacheNull = true)
    public List<SysPermission> getPermissionsByUserId(String userId) {
        log.debug("SysPermissionServiceImpl.getPermissionsByUserId 入参: {}", userId);
        // The mapper query alone decides which permissions a user has; its result, empty or not,
        // is returned unchanged.
        List<SysPermission> permissions = baseMapper.selectPermissionsByUserId(userId);
        log.debug("SysPermissionServiceImpl.getPermissionsByUserId 查询结果: {}", permissions);
        return permissions;
    }

    @Override
    @RedisCache(key = "sys:permission:code:${#permissionCode}", expire = 1800)
    public SysPermission getByPermissionCode(String permissionCode) {
        LambdaQueryWrapper<SysPermission> wrapper = new LambdaQueryWrapper<>();
        // getOne throws when several rows with flag 0 share the code and returns null when none
        // match.
        wrapper.eq(SysPermission::getPermissionCode, permissionCode)
                .eq(BaseEntity::getFlag, 0);
        return getOne(wrapper);
    }
    //分配权限查询列表
    @Override
    @RedisCache(key = "'permission:listForRoleTree:' + #roleId", expire = 1800)
    public List<PermissionTreeVO> listForRoleTree(String roleId) {
        // An unknown roleId gives a null role, so isSuperAdmin is false; only the role code
        // SUPER_ADMIN sets it, and the flag goes to the mapper query as is.
        SysRole role = sysRoleMapper.selectById(roleId);
        boolean isSuperAdmin = role != null && "SUPER_ADMIN".equals(role.getRoleCode());

        // 1. 一次性查询出所有权限，以及当前角色已拥有的权限
        List<PermissionTreeVO> flatList = baseMapper.selectPermissionsWithRoleStatus(roleId, isSuperAdmin);

        // 2. 在内存中扁平数组组装成树形结构
        return buildTree(flatList, null);
    }

    // 组装树形结构（递归）
    private List<PermissionTreeVO> buildTree(List<PermissionTreeVO> list, String parentId) {
        // Each call scans the whole flat list, so n reachable nodes cost about n² comparisons.
        // Roots are nodes with a null parentId; a node whose parentId matches no id is never
        // reached and is dropped. Example: A(parent null), B(parent A), C(parent B), D(parent X)
        // gives [A → [B → [C]]] with D omitted, and each leaf gets an empty children list. Nodes
        // are changed in place by setChildren, and peek runs because collect consumes the stream.
        List<PermissionTreeVO> children = list.stream()
                // 筛选当前父节点下的所有子节点
                .filter(node -> parentId == null ? node.getParentId() == null : parentId.equals(node.getParentId()))
                .peek(node -> {
                    // 递归寻找当前子节点的子节点
                    List<PermissionTreeVO> childList = buildTree(list, node.getId());
                    node.setChildren(childList);
                }).collect(Collectors.toList());

        return children;
    }



    /**
     * 根据角色ID获取权限列表
     */
    @Override
    public List<SysPermission> getPermissionIdsByRoleId(String roleId) {
        // No cache annotation here, so each call reaches the mapper's role query.
        return baseMapper.selectPermissionsByRoleId(roleId);
    }
    /**
     * 更新角色权限（分配权限）
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateRolePermissions(UpdateRolePermissionsRequestDTO requestDTO) {
        // The delete plus insert is a full replacement inside one transaction; with rollbackFor
        // Exception, a failing batch insert also undoes the delete, so the role keeps its old
        // links. A null or empty permissionIds leaves the role with no permissions. Each id,
        // duplicates included, becomes one link row. The cache calls run only if both writes
        // return normally.
        String roleId = requestDTO.getRoleId();
        List<String> permissionIds = requestDTO.getPermissionIds();

        // 1. 先删除该角色原有的所有权限关联
        baseMapper.deleteRolePermissionsByRoleId(roleId);

        // 2. 批量插入新的权限关联
        if (permissionIds != null && !permissionIds.isEmpty()) {
            List<SysRolePermission> list = new ArrayList<>();
            for (String pid : permissionIds) {
                SysRolePermission rp = new SysRolePermission();
                rp.setRoleId(roleId);
                rp.setPermissionId(pid);
                list.add(rp);
            }
            baseMapper.insertRolePermissionsBatch(list);
        }
        // 清理缓存
        cacheCleanUtils.clearRoleCache(roleId);
        cacheCleanUtils.clearUsersByRole(roleId);
        cacheCleanUtils.clearAllPermissionListCache();
    }
}

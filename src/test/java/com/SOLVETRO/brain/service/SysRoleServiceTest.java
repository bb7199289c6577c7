/*
 * Exercises the role service: reading a role by id and by code, renaming it, and listing a user's
 * roles. It also covers the guards on disabling, restoring and deleting, and the paged and listed
 * queries with their filters and sort order. The paging test creates roles under a unique name
 * prefix so that rows from other tests or seed data cannot enter its counts.
 */
package com.SOLVETRO.brain.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.SOLVETRO.brain.BrainTestBase;
import com.SOLVETRO.brain.common.exception.BusinessException;
import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.SOLVETRO.brain.dao.domain.system.SysUser;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SysRoleServiceTest extends BrainTestBase {

    /**
     * Maps roles to their names so that ordered results can be compared as a list.
     */
    private List<String> names(List<SysRole> roles) {
        return roles.stream().map(SysRole::getRoleName).collect(Collectors.toList());
    }

    @Test
    void addUpdateAndReadRoles() {
        SysRole role = addRole(2);
        assertEquals(role.getRoleName(), roleService.getRoleDetail(role.getId()).getRoleName());
        assertEquals(role.getId(), roleService.getByRoleCode(role.getRoleCode()).getId());

        // Only the id and name are set, so the update is expected to change the name without
        // needing the other fields.
        SysRole edit = new SysRole();
        edit.setId(role.getId());
        edit.setRoleName("renamed");
        roleService.updateRole(edit);
        assertEquals("renamed", roleService.getRoleDetail(role.getId()).getRoleName());

        SysUser user = addUser();
        userService.assignRoles(user.getId(), Collections.singletonList(role.getId()));
        assertEquals(role.getRoleCode(), roleService.getRolesByUserId(user.getId()).get(0).getRoleCode());
    }

    @Test
    void protectedRolesDisableRestoreAndDelete() {
        // The seeded USER and SUPER_ADMIN roles can be neither deleted nor disabled; each attempt
        // throws BusinessException.
        for (String code : new String[] {"USER", "SUPER_ADMIN"}) {
            String id = roleService.getByRoleCode(code).getId();
            assertThrows(BusinessException.class, () -> roleService.deleteRole(id));
            assertThrows(BusinessException.class, () -> roleService.disableRole(id));
        }
        SysRole role = addRole(2);
        // Status 0 means disabled and 1 means active here. Disabling an already disabled role, or
        // restoring an active one, is refused with BusinessException.
        roleService.disableRole(role.getId());
        assertEquals(0, roleService.getById(role.getId()).getStatus());
        assertThrows(BusinessException.class, () -> roleService.disableRole(role.getId()));
        roleService.restoreRole(role.getId());
        assertEquals(1, roleService.getById(role.getId()).getStatus());
        assertThrows(BusinessException.class, () -> roleService.restoreRole(role.getId()));

        roleService.deleteRole(role.getId());
        // Deletion removes the row rather than flagging it, so getById returns null.
        assertNull(roleService.getById(role.getId()));
    }

    @Test
    void pageAndListRoles() {
        String prefix = unique("page_");
        // Listing once before the roles exist means the later listing must reflect roles added
        // after an earlier call.
        roleService.listRoles(prefix, 1);
        String[] suffixes = {"c", "a", "b", "d"};
        for (int i = 0; i < suffixes.length; i++) {
            SysRole role = new SysRole();
            role.setRoleName(prefix + suffixes[i]);
            role.setRoleCode(prefix + "CODE_" + suffixes[i]);
            role.setStatus(i == 3 ? 0 : 1);
            // Sorts 3, 1, 2 and 4 go to names c, a, b and d, so ordering by this value yields a,
            // b, c, d; only d gets status 0.
            role.setSort(new int[] {3, 1, 2, 4}[i]);
            roleService.addRole(role);
        }

        // With no status filter the disabled role counts too, giving a total of 4. Page 1 of size
        // 2 holds a and b, and page 2 holds c and d.
        Page<SysRole> first = roleService.pageRoles(1, 2, prefix, null, null);
        assertEquals(4, first.getTotal());
        assertEquals(List.of(prefix + "a", prefix + "b"), names(first.getRecords()));
        assertEquals(List.of(prefix + "c", prefix + "d"), names(roleService.pageRoles(2, 2, prefix, null, null).getRecords()));
        // The code filter narrows the result to the one role whose code it matches.
        assertEquals(List.of(prefix + "c"), names(roleService.pageRoles(1, 10, null, prefix + "CODE_c", null).getRecords()));
        assertEquals(List.of(prefix + "d"), names(roleService.pageRoles(1, 10, prefix, null, 0).getRecords()));

        // Listing with status 1 drops d and keeps the sort order.
        List<SysRole> listed = roleService.listRoles(prefix, 1);
        assertEquals(List.of(prefix + "a", prefix + "b", prefix + "c"), names(listed));
        SysRole one = listed.get(0);
        assertTrue(one.getId() != null && one.getRoleCode().equals(prefix + "CODE_a"));
        // Listed roles carry id, code and name, but status and sort are left null.
        assertNull(one.getStatus());
        assertNull(one.getSort());

        // The seeded roles are found by a fragment of their name when no status filter is given.
        assertEquals(List.of("超级管理员"), names(roleService.listRoles("超级管理", null)));
        assertEquals(List.of("普通用户"), names(roleService.listRoles("普通用户", null)));
    }
}

/*
 * Exercises the permission service against role grants set up through the shared test base. It
 * checks the ordered, de-duplicated permission list a user gets from several roles, the per-role
 * tree with its checked flags, and that granting a new set replaces the old one. Each test builds
 * its own permissions, roles and users through the base helpers, then reads them back only through
 * the permission service.
 */
package com.SOLVETRO.brain.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.SOLVETRO.brain.BrainTestBase;
import com.SOLVETRO.brain.common.dto.system.PermissionTreeVO;
import com.SOLVETRO.brain.dao.domain.system.SysPermission;
import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.SOLVETRO.brain.dao.domain.system.SysUser;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SysPermissionServiceTest extends BrainTestBase {

    /**
     * Reduces permissions to their ids so that whole lists, including their order, can be compared
     * with one assertion.
     */
    private static List<String> ids(List<SysPermission> permissions) {
        return permissions.stream().map(SysPermission::getId).collect(Collectors.toList());
    }

    /**
     * Searches only the given level of the tree, not the children, and throws
     * NoSuchElementException when the id is absent, which fails the test.
     */
    private static PermissionTreeVO node(List<PermissionTreeVO> tree, String id) {
        return tree.stream().filter(n -> n.getId().equals(id)).findFirst().orElseThrow();
    }

    @Test
    void permissionsByUserCodeAndRole() {
        // The two permissions differ only in the third argument. The one made second with 10 is
        // expected ahead of the one made first with 20, so results follow that value, not creation
        // order.
        SysPermission late = addPermission(null, 1, 20);
        SysPermission early = addPermission(null, 1, 10);
        SysRole first = addRole(2);
        SysRole second = addRole(2);
        grant(first.getId(), late.getId(), early.getId());
        // The later permission is reached through both roles.
        grant(second.getId(), late.getId());
        SysUser user = addUser();
        userService.assignRoles(user.getId(), Arrays.asList(first.getId(), second.getId()));

        // The user gets the union of both roles, with the shared permission listed once: early
        // first, then late.
        assertEquals(List.of(early.getId(), late.getId()), ids(permissionService.getPermissionsByUserId(user.getId())));
        assertEquals(List.of(late.getId()), ids(permissionService.getPermissionIdsByRoleId(second.getId())));
        assertEquals(late.getId(), permissionService.getByPermissionCode(late.getPermissionCode()).getId());
    }

    @Test
    void roleTreeMarksHeldPermissions() {
        SysPermission root = addPermission(null, 1, 1);
        SysPermission child = addPermission(root.getId(), 2, 2);
        SysRole role = addRole(2);
        grant(role.getId(), child.getId());

        PermissionTreeVO rootNode = node(permissionService.listForRoleTree(role.getId()), root.getId());
        // Holding the child does not mark its parent, so a checked flag reflects only direct
        // grants.
        assertFalse(rootNode.getChecked());
        assertEquals(child.getId(), rootNode.getChildren().get(0).getId());
        assertTrue(rootNode.getChildren().get(0).getChecked());

        // The SUPER_ADMIN role is expected to exist already, and every node is checked for it
        // without any grant made here.
        String superAdmin = roleService.getByRoleCode("SUPER_ADMIN").getId();
        PermissionTreeVO adminRoot = node(permissionService.listForRoleTree(superAdmin), root.getId());
        assertTrue(adminRoot.getChecked() && adminRoot.getChildren().get(0).getChecked());
    }

    @Test
    void updateRolePermissionsReplacesTheSet() {
        SysPermission before = addPermission(null, 1, 1);
        SysPermission after = addPermission(null, 1, 2);
        SysRole role = addRole(2);
        grant(role.getId(), before.getId());
        SysUser user = addUser();
        userService.assignRoles(user.getId(), List.of(role.getId()));
        assertEquals(List.of(before.getId()), ids(permissionService.getPermissionsByUserId(user.getId())));
        assertTrue(node(permissionService.listForRoleTree(role.getId()), before.getId()).getChecked());

        // Grant sets the role's permissions to exactly the given ids, so the earlier permission is
        // dropped rather than kept alongside the new one.
        grant(role.getId(), after.getId());
        assertEquals(List.of(after.getId()), ids(permissionService.getPermissionsByUserId(user.getId())));
        List<PermissionTreeVO> tree = permissionService.listForRoleTree(role.getId());
        assertFalse(node(tree, before.getId()).getChecked());
        assertTrue(node(tree, after.getId()).getChecked());
    }
}

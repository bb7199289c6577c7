/*
 * Exercises the user service and the token utility together. Login checks the password, role
 * status, the client value given as its third argument and the user's own status, then returns a
 * token with role and permission codes and stores that token in Redis under user:token: plus the
 * user id. Other tests cover token validity, refresh, logout and tampering. The account tests
 * cover password hashing, edits, status, password change and reset, user info with its menu tree,
 * role reassignment and deletion. Users, roles and permissions come from the base helpers, and
 * users made by addUser log in with PASSWORD.
 */
package com.SOLVETRO.brain.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.SOLVETRO.brain.BrainTestBase;
import com.SOLVETRO.brain.common.dto.system.LoginResponseDTO;
import com.SOLVETRO.brain.common.dto.system.MenuResponseDTO;
import com.SOLVETRO.brain.common.dto.system.UserInfoResponseDTO;
import com.SOLVETRO.brain.common.exception.BusinessException;
import com.SOLVETRO.brain.common.utils.JwtTokenUtil;
import com.SOLVETRO.brain.common.utils.PasswordEncoder;
import com.SOLVETRO.brain.dao.domain.system.SysPermission;
import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.SOLVETRO.brain.dao.domain.system.SysUser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class SysUserServiceTest extends BrainTestBase {

    @Resource
    private JwtTokenUtil jwtTokenUtil;

    @Resource
    private PasswordEncoder passwordEncoder;

    /**
     * Collects role codes as a set, since the order in which roles come back is not asserted.
     */
    private Set<String> roleCodes(String userId) {
        return roleService.getRolesByUserId(userId).stream().map(SysRole::getRoleCode).collect(Collectors.toSet());
    }

    @Test
    void loginReturnsTokenRolesAndPermissions() {
        SysUser user = addUser();
        SysRole role = addRole(2);
        SysPermission first = addPermission(null, 1, 1);
        // The second permission is a child of the first, and both are granted, so both codes must
        // come back at login.
        SysPermission second = addPermission(first.getId(), 3, 2);
        grant(role.getId(), first.getId(), second.getId());
        SysRole userRole = roleService.getByRoleCode("USER");
        // The user holds USER plus the new role, and login must merge the two.
        userService.assignRoles(user.getId(), Arrays.asList(userRole.getId(), role.getId()));

        LoginResponseDTO response = login(user.getUsername(), PASSWORD, 2);

        assertEquals(user.getId(), response.getUserId());
        assertEquals(user.getRealName(), response.getRealName());
        assertEquals(Set.of("USER", role.getRoleCode()), Set.copyOf(response.getRoles()));
        assertEquals(Set.of(first.getPermissionCode(), second.getPermissionCode()), Set.copyOf(response.getPermissions()));
        // The returned token is the same value stored in Redis under this user's key.
        assertEquals(response.getToken(), redis.opsForValue().get("user:token:" + user.getId()));
    }

    @Test
    void loginRefusals() {
        SysUser user = addUser();
        // A wrong password and an unknown username give the same message, so a caller cannot tell
        // which one failed.
        String wrongPassword = assertThrows(BusinessException.class, () -> login(user.getUsername(), "wrong", 2)).getMessage();
        String unknownUser = assertThrows(BusinessException.class, () -> login(unique("nobody_"), PASSWORD, 2)).getMessage();
        assertEquals(wrongPassword, unknownUser);

        // Once the user's only role is disabled, login is refused even with the right password.
        SysRole disabled = addRole(2);
        userService.assignRoles(user.getId(), Collections.singletonList(disabled.getId()));
        roleService.disableRole(disabled.getId());
        assertThrows(BusinessException.class, () -> login(user.getUsername(), PASSWORD, 2));

        // A role made with 1 lets the user log in with 1 but not with 2. The refusal carries the
        // message asserted below and leaves no token in Redis.
        SysRole webOnly = addRole(1);
        userService.assignRoles(user.getId(), Collections.singletonList(webOnly.getId()));
        BusinessException refused = assertThrows(BusinessException.class, () -> login(user.getUsername(), PASSWORD, 2));
        assertEquals("该账号不支持此端登录", refused.getMessage());
        assertNull(redis.opsForValue().get("user:token:" + user.getId()));
        assertNotNull(login(user.getUsername(), PASSWORD, 1).getToken());

        // A user set to status 0 is refused even on the client that its role allows.
        userService.updateStatus(user.getId(), 0);
        assertThrows(BusinessException.class, () -> login(user.getUsername(), PASSWORD, 1));
    }

    @Test
    void tokensValidateRefreshAndRejectTampering() {
        SysUser user = addUser();
        String token = login(user.getUsername(), PASSWORD, 2).getToken();
        // A fresh token validates and carries both the user id and the username.
        assertTrue(jwtTokenUtil.validateToken(token));
        assertEquals(user.getId(), jwtTokenUtil.getUserIdFromToken(token));
        assertEquals(user.getUsername(), jwtTokenUtil.getUsernameFromToken(token));

        // Refreshing issues a new valid token and makes the old one fail validation, so only the
        // latest token is accepted.
        String refreshed = jwtTokenUtil.refreshToken(token);
        assertTrue(jwtTokenUtil.validateToken(refreshed));
        assertFalse(jwtTokenUtil.validateToken(token));

        // The index lands five characters after the first dot, inside the payload segment. Writing
        // A, or B when the character is already A, always changes it, and the altered token must
        // fail validation.
        int dot = refreshed.indexOf('.') + 5;
        char swapped = refreshed.charAt(dot) == 'A' ? 'B' : 'A';
        assertFalse(jwtTokenUtil.validateToken(refreshed.substring(0, dot) + swapped + refreshed.substring(dot + 1)));
        // A string that does not parse as a token makes the id lookup throw BusinessException
        // rather than return a value.
        assertThrows(BusinessException.class, () -> jwtTokenUtil.getUserIdFromToken("not.a.token"));
    }

    @Test
    void refreshedTokenIsKeptForTheConfiguredSeconds() {
        SysUser user = addUser();
        jwtTokenUtil.refreshToken(login(user.getUsername(), PASSWORD, 2).getToken());
        // After a refresh the Redis entry has more than 86000 seconds left, so it lives close to a
        // day or longer.
        assertTrue(redis.getExpire("user:token:" + user.getId()) > 86000);
    }

    @Test
    void logoutEndsTheSession() {
        SysUser user = addUser();
        String token = login(user.getUsername(), PASSWORD, 2).getToken();
        // Logout takes the token as well as the user id, and afterwards that token no longer
        // validates.
        userService.logout(user.getId(), token);
        assertFalse(jwtTokenUtil.validateToken(token));
    }

    @Test
    void addUserHashesPasswordAndGrantsUserRole() {
        SysUser user = addUser();
        // The stored password is a BCrypt hash with cost 10, as the $2a$10$ prefix marks, and it
        // matches the plain PASSWORD.
        assertTrue(user.getPassword().startsWith("$2a$10$"));
        assertTrue(passwordEncoder.matches(PASSWORD, user.getPassword()));
        // A new user gets the USER role and nothing else.
        assertEquals(Set.of("USER"), roleCodes(user.getId()));

        SysUser again = new SysUser();
        again.setUsername(user.getUsername());
        again.setPassword("other");
        // Adding a second user with an existing username is refused.
        assertThrows(BusinessException.class, () -> userService.addUser(again));
    }

    @Test
    void editAccount() {
        SysUser user = addUser();
        SysUser edit = new SysUser();
        edit.setId(user.getId());
        edit.setRealName("Kept password");
        // With no password set on the edit, the stored hash is left unchanged.
        assertTrue(userService.updateUser(edit));
        assertEquals(user.getPassword(), userService.getById(user.getId()).getPassword());

        // A plain password on the edit is hashed before it is stored, so the stored value differs
        // from the old hash and matches the new text.
        edit.setPassword("newSecret1");
        assertTrue(userService.updateUser(edit));
        String hash = userService.getById(user.getId()).getPassword();
        assertNotEquals(user.getPassword(), hash);
        assertTrue(passwordEncoder.matches("newSecret1", hash));

        assertTrue(userService.updateStatus(user.getId(), 0));
        // Recording login info stores the IP and sets the last login time.
        assertTrue(userService.updateLoginInfo(user.getId(), "127.0.0.1"));
        SysUser stored = userService.getById(user.getId());
        assertEquals(0, stored.getStatus());
        assertEquals("127.0.0.1", stored.getLastLoginIp());
        assertNotNull(stored.getLastLoginTime());
    }

    @Test
    void changeAndResetPassword() {
        SysUser user = addUser();
        // A wrong old password makes the change return false instead of throwing, and the original
        // password keeps working.
        assertFalse(userService.updatePassword(user.getId(), "wrong", "changed1"));
        assertTrue(userService.updatePassword(user.getId(), PASSWORD, "changed1"));
        assertNotNull(login(user.getUsername(), "changed1", 2).getToken());

        // Reset returns the new password in plain text, eight characters long, and it works for
        // login at once.
        String reset = userService.resetPassword(user.getId());
        assertEquals(8, reset.length());
        assertNotNull(login(user.getUsername(), reset, 2).getToken());
    }

    @Test
    void userInfoHasRolesPermissionsAndMenuTree() {
        SysUser user = addUser();
        SysRole role = addRole(2);
        SysPermission root = addPermission(null, 1, 1);
        SysPermission page = addPermission(root.getId(), 2, 2);
        SysPermission button = addPermission(page.getId(), 3, 3);
        // Three levels are granted: root, a page under it, and an entry made with 3 under the
        // page.
        grant(role.getId(), root.getId(), page.getId(), button.getId());
        userService.assignRoles(user.getId(), Arrays.asList(roleService.getByRoleCode("USER").getId(), role.getId()));

        UserInfoResponseDTO info = userService.getUserInfo(user.getId());

        assertEquals(user.getId(), info.getUserId());
        assertEquals(user.getUsername(), info.getUsername());
        assertEquals(Set.of("USER", role.getRoleCode()), Set.copyOf(info.getRoles()));
        // All three permissions come back. The menu tree, though, holds only root at the top with
        // the page beneath it, and the page has no children, so the entry made with 3 is left out
        // of menus.
        assertEquals(3, info.getPermissions().size());
        List<MenuResponseDTO> menus = info.getMenus();
        assertEquals(1, menus.size());
        assertEquals(root.getPermissionCode(), menus.get(0).getCode());
        MenuResponseDTO child = menus.get(0).getChildren().get(0);
        assertEquals(page.getId(), child.getId());
        assertTrue(child.getChildren().isEmpty());
        // An id with no matching user makes getUserInfo throw BusinessException.
        assertThrows(BusinessException.class, () -> userService.getUserInfo(unique("missing")));
    }

    @Test
    void userInfoFollowsAnEdit() {
        SysUser user = addUser();
        // The info is read once before the edit, so a result kept from that read would make the
        // final assertion fail; it must show the new name.
        userService.getUserInfo(user.getId());
        SysUser edit = new SysUser();
        edit.setId(user.getId());
        edit.setRealName("Renamed");
        userService.updateUser(edit);
        assertEquals("Renamed", userService.getUserInfo(user.getId()).getRealName());
    }

    @Test
    void assignRolesReplacesTheSet() {
        SysUser user = addUser();
        SysRole first = addRole(2);
        SysRole second = addRole(2);
        userService.assignRoles(user.getId(), Arrays.asList(first.getId(), second.getId()));
        assertEquals(Set.of(first.getRoleCode(), second.getRoleCode()), roleCodes(user.getId()));

        // An empty list removes every role, after which login is refused.
        userService.assignRoles(user.getId(), Collections.emptyList());
        assertThrows(BusinessException.class, () -> login(user.getUsername(), PASSWORD, 2));
    }

    @Test
    void deleteUser() {
        SysUser user = addUser();
        // Deletion removes the user, so lookup by username returns null and login fails.
        assertTrue(userService.deleteUser(user.getId()));
        assertNull(userService.getByUsername(user.getUsername()));
        assertThrows(BusinessException.class, () -> login(user.getUsername(), PASSWORD, 2));
    }
}

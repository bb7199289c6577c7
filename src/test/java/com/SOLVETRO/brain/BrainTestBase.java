/*
 * The static block runs when the class loads, before Spring builds the context. It drops the test
 * database and empties Redis database 1, and the createDatabaseIfNotExist option lets the
 * datasource create the database again on first connect. All subclasses share one context, so data
 * written by one class stays visible to the others. For that reason, every helper names its rows
 * with unique and creates them through the real services, so hashing, caching and cache clearing
 * run as they do in production.
 */
package com.SOLVETRO.brain;

import com.SOLVETRO.brain.common.dto.system.LoginRequestDTO;
import com.SOLVETRO.brain.common.dto.system.LoginResponseDTO;
import com.SOLVETRO.brain.common.dto.system.UpdateRolePermissionsRequestDTO;
import com.SOLVETRO.brain.dao.domain.system.SysPermission;
import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.SOLVETRO.brain.dao.domain.system.SysUser;
import com.SOLVETRO.brain.service.SysPermissionService;
import com.SOLVETRO.brain.service.SysRoleService;
import com.SOLVETRO.brain.service.SysUserService;

import io.lettuce.core.RedisClient;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Shared fixture: every test class runs in one application context on a database and a Redis
 * database of its own, both emptied once before the context starts. Each test makes its own
 * rows under unique names.
 */
@SpringBootTest(properties = {
        "spring.datasource.url=jdbc:mariadb://localhost:3306/brain_test?createDatabaseIfNotExist=true",
        "spring.redis.database=1"})
public abstract class BrainTestBase {

    // Plain text given to every addUser account; tests log in with this constant, not with the
    // password field read back from storage.
    protected static final String PASSWORD = "secret123";

    static {
        // The URL names no database, because the database this block drops cannot be the one it
        // connects to.
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "root", "")) {
            connection.createStatement().execute("DROP DATABASE IF EXISTS brain_test");
        } catch (Exception e) {
            // Throwing from a static initializer fails class loading, so no test runs against data
            // left over from an earlier run.
            throw new IllegalStateException(e);
        }
        // Only database 1 is emptied, matching spring.redis.database, and the client is shut down
        // afterwards to release its connection.
        RedisClient client = RedisClient.create("redis://localhost:6379/1");
        client.connect().sync().flushdb();
        client.shutdown();
    }

    @Resource
    protected SysUserService userService;

    @Resource
    protected SysRoleService roleService;

    @Resource
    protected SysPermissionService permissionService;

    @Resource
    protected StringRedisTemplate redis;

    protected static String unique(String prefix) {
        // Appends the first 8 characters of a random UUID; for example, unique("role_") gives
        // role_ followed by 8 hex characters. unique("") gives the 8 characters alone.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** An account made through addUser with PASSWORD, read back as stored. */
    protected SysUser addUser() {
        SysUser user = new SysUser();
        user.setUsername(unique("user_"));
        user.setPassword(PASSWORD);
        user.setRealName("Real " + user.getUsername());
        userService.addUser(user);
        // Reading back by username returns the persisted id and stored password rather than the
        // plain text set above.
        return userService.getByUsername(user.getUsername());
    }

    // Status 1 marks the role as enabled. The method returns the same object passed to addRole,
    // and callers read its id afterwards.
    protected SysRole addRole(Integer loginType) {
        SysRole role = new SysRole();
        role.setRoleName(unique("role_"));
        role.setRoleCode(unique("CODE_"));
        role.setLoginType(loginType);
        role.setStatus(1);
        role.setSort(10);
        roleService.addRole(role);
        return role;
    }

    protected SysPermission addPermission(String parentId, int type, int sort) {
        SysPermission permission = new SysPermission();
        permission.setParentId(parentId);
        permission.setPermissionName(unique("name_"));
        permission.setPermissionCode(unique("perm:"));
        permission.setPermissionType(type);
        // The path comes from the unique name, for example /name_ab12cd34, so paths never clash
        // between tests.
        permission.setPath("/" + permission.getPermissionName());
        permission.setSort(sort);
        permissionService.save(permission);
        return permission;
    }

    // Sends the listed ids as the full permission set for the role; calling with no ids sends an
    // empty list.
    protected void grant(String roleId, String... permissionIds) {
        UpdateRolePermissionsRequestDTO request = new UpdateRolePermissionsRequestDTO();
        request.setRoleId(roleId);
        request.setPermissionIds(Arrays.asList(permissionIds));
        permissionService.updateRolePermissions(request);
    }

    // loginType is passed unchanged, so tests can exercise the role login-type check that SysRole
    // describes.
    protected LoginResponseDTO login(String username, String password, Integer loginType) {
        LoginRequestDTO request = new LoginRequestDTO();
        request.setUsername(username);
        request.setPassword(password);
        request.setLoginType(loginType);
        return userService.login(request);
    }
}

/*
 * Tests the RedisCache aspect through real service beans and through Probe. The cached value must
 * come back as the method's declared type, callers that miss the cache together must each get a
 * correct object, and a key that fails to evaluate must skip caching. A null result may be stored
 * only when cacheNull is set. The assertions show that keys are stored as cache: followed by the
 * evaluated key expression.
 */
package com.SOLVETRO.brain.common.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.SOLVETRO.brain.BrainTestBase;
import com.SOLVETRO.brain.common.annotation.RedisCache;
import com.SOLVETRO.brain.dao.domain.system.SysPermission;
import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.SOLVETRO.brain.dao.domain.system.SysUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.Import;

/**
 * Importing Probe makes it a Spring bean, so calls go through the proxy that applies the aspect;
 * an instance made with new would never be cached.
 */
@Import(RedisCacheAspectTest.Probe.class)
class RedisCacheAspectTest extends BrainTestBase {

    /**
     * Methods that return null, cached with and without cacheNull, and one whose key is null for a
     * null name; calls counts the real runs.
     */
    static class Probe {
        /**
         * Counts real method runs across calls; nullIsStoredOnlyWithCacheNull resets it before it
         * asserts on it.
         */
        static int calls;

        @RedisCache(key = "'probe:null:' + #p0", cacheNull = true)
        public List<String> cachesNull(String id) {
            calls++;
            return null;
        }

        @RedisCache(key = "'probe:plain:' + #p0")
        public List<String> skipsNull(String id) {
            calls++;
            return null;
        }

        /**
         * p1 is the second argument, so a null name produces a null cache key.
         */
        @RedisCache(key = "#p1")
        public List<String> byName(String id, String name) {
            return List.of(id);
        }
    }

    @Resource
    private Probe probe;

    @Test
    void secondCallIsServedFromRedisAsTheDeclaredType() {
        SysRole role = addRole(2);
        roleService.getRoleDetail(role.getId());
        SysRole edit = new SysRole();
        edit.setId(role.getId());
        edit.setRoleName("changed behind the cache");
        // updateById changes the name without clearing the cache, so the next read must return the
        // old name from Redis.
        roleService.updateById(edit);
        assertEquals(role.getRoleName(), roleService.getRoleDetail(role.getId()).getRoleName());

        SysPermission permission = addPermission(null, 1, 1);
        grant(role.getId(), permission.getId());
        SysUser user = addUser();
        userService.assignRoles(user.getId(), List.of(role.getId()));
        permissionService.getPermissionsByUserId(user.getId());
        assertTrue(redis.hasKey("cache:user:permissions:" + user.getId()));
        // Assigning the element to a SysPermission variable inserts a cast, which would throw if
        // the cached list held generic maps instead of entities.
        SysPermission cached = permissionService.getPermissionsByUserId(user.getId()).get(0);
        assertEquals(permission.getPermissionCode(), cached.getPermissionCode());
    }

    @Test
    void callersThatMissTogetherEachGetTheDeclaredType() throws Exception {
        SysRole role = addRole(2);
        // The latch holds all eight tasks until countDown, so they reach an empty cache together,
        // and every one must still get a SysRole with the right name.
        CountDownLatch start = new CountDownLatch(1);
        Callable<SysRole> call = () -> {
            start.await();
            return roleService.getRoleDetail(role.getId());
        };
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<SysRole>> results = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            results.add(pool.submit(call));
        }
        start.countDown();
        for (Future<SysRole> result : results) {
            assertEquals(role.getRoleName(), result.get().getRoleName());
        }
        pool.shutdown();
    }

    @Test
    void keyThatDoesNotEvaluateBypassesTheCache() {
        SysPermission permission = addPermission(null, 1, 1);
        permissionService.getByPermissionCode(permission.getPermissionCode());
        permission.setPermissionName("renamed");
        permissionService.updateById(permission);
        // Seeing the renamed value right after a cached read shows that this method is never
        // served from Redis, and the missing cache:error key shows that no fallback key was
        // written.
        assertEquals("renamed", permissionService.getByPermissionCode(permission.getPermissionCode()).getPermissionName());
        assertFalse(redis.hasKey("cache:error"));

        // Different ids with the same null name each return their own list, so a null key never
        // stores one entry that callers then share.
        assertEquals(List.of("a"), probe.byName("a", null));
        assertEquals(List.of("b"), probe.byName("b", null));
    }

    @Test
    void nullIsStoredOnlyWithCacheNull() {
        // A fresh random id keeps these keys apart from keys written by other tests in the shared
        // Redis database.
        String id = unique("");
        Probe.calls = 0;
        assertNull(probe.skipsNull(id));
        assertNull(probe.skipsNull(id));
        assertFalse(redis.hasKey("cache:probe:plain:" + id));
        // Two calls without cacheNull run the method twice; cachesNull then runs once and its
        // second call is served from Redis, so the total is 2 + 1 = 3.
        assertEquals(2, Probe.calls);

        assertNull(probe.cachesNull(id));
        assertNull(probe.cachesNull(id));
        assertTrue(redis.hasKey("cache:probe:null:" + id));
        assertEquals(3, Probe.calls);
    }
}

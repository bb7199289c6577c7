/*
 * Covers two cache maintainers. ParamCacheManager must store a parameter list, rebuild it as
 * SysParam objects and a name-to-value map, and remove every sys:param key. CacheCleanUtils must
 * delete the exact key shapes that each of its methods names.
 */
package com.SOLVETRO.brain.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.SOLVETRO.brain.BrainTestBase;
import com.SOLVETRO.brain.common.cache.ParamCacheManager;
import com.SOLVETRO.brain.common.utils.CacheCleanUtils;
import com.SOLVETRO.brain.dao.domain.system.SysParam;
import com.SOLVETRO.brain.dao.domain.system.SysRole;
import com.SOLVETRO.brain.dao.domain.system.SysUser;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class CacheMaintenanceTest extends BrainTestBase {

    @Resource
    private ParamCacheManager paramCacheManager;

    @Resource
    private CacheCleanUtils cacheCleanUtils;

    /**
     * Each key gets a dummy value first, so the test passes only if the cleaner deletes every
     * listed key, whether by exact name or by pattern.
     */
    private void assertCleared(Runnable clean, String... keys) {
        for (String key : keys) {
            redis.opsForValue().set(key, "x");
        }
        clean.run();
        for (String key : keys) {
            assertFalse(redis.hasKey(key), key);
        }
    }

    @Test
    void paramCacheManagerConvertsCachedRowsAndRemovesAll() {
        SysParam param = new SysParam();
        param.setParamType("SEX");
        param.setParamName("male");
        param.setParamValue("1");
        param.setSortOrder(1);
        paramCacheManager.cacheParamList("SEX", List.of(param));
        // Equality with the original SysParam shows that the cached JSON is turned back into
        // entities and not left as generic maps; the map then pairs name with value, here male
        // with 1.
        assertEquals(List.of(param), paramCacheManager.getParamList("SEX"));
        assertEquals(Map.of("male", "1"), paramCacheManager.getParamMap("SEX"));

        // All parameter keys are gone after this call, which shows removal covers every type and
        // not just SEX.
        paramCacheManager.removeAllParamCache();
        assertTrue(redis.keys("sys:param:*").isEmpty());
        // restores the start-up state that BrainApplicationTests checks
        paramCacheManager.init();
    }

    @Test
    void cacheCleanUtilsRemoveWhatTheyName() {
        // The select key has no role id in it, so clearing one role must also remove the shared
        // select caches.
        assertCleared(() -> cacheCleanUtils.clearRoleCache("r1"), "cache:sys:role:detail:r1", "cache:sys:role:select:a:1");
        assertCleared(() -> cacheCleanUtils.clearUserCache("u1"),
                "cache:user:info:u1", "cache:user:roles:u1", "cache:user:permissions:u1");
        assertCleared(() -> cacheCleanUtils.clearUserCacheByUserName("alice"), "cache:sys:user:alice");
        assertCleared(() -> cacheCleanUtils.clearPermissionListCacheByRoleCode("C"), "cache:permission:listForRole:C");
        // Both listForRole and listForRoleTree keys must go, so the clear-all call covers both key
        // families.
        assertCleared(() -> cacheCleanUtils.clearAllPermissionListCache(),
                "cache:permission:listForRole:C", "cache:permission:listForRoleTree:r1");
        assertCleared(() -> cacheCleanUtils.clearParamCache("T", "n"), "sys:param:type:T", "sys:param:list:T");

        // clearUsersByRole needs real rows: the role is assigned to a user, so the cleaner can
        // reach that user's info key starting from the role id.
        SysRole role = addRole(2);
        SysUser user = addUser();
        userService.assignRoles(user.getId(), List.of(role.getId()));
        assertCleared(() -> cacheCleanUtils.clearUsersByRole(role.getId()), "cache:user:info:" + user.getId());
    }
}

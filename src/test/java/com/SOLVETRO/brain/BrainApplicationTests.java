/*
 * Checks the state that start-up leaves behind: each ParamTypeEnum code must have its list key in
 * Redis and a non-null map from ParamCacheManager. BrainTestBase empties Redis before the shared
 * context starts, so these keys can only come from loading during start-up or a later init call.
 */
package com.SOLVETRO.brain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.SOLVETRO.brain.common.cache.ParamCacheManager;
import com.SOLVETRO.brain.common.enums.ParamTypeEnum;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.StringRedisTemplate;

class BrainApplicationTests extends BrainTestBase {

    @Resource
    private StringRedisTemplate redis;

    @Resource
    private ParamCacheManager paramCacheManager;

    @Test
    void startupCachesEveryParamType() {
        for (ParamTypeEnum type : ParamTypeEnum.values()) {
            // The code is passed as the failure message so that an assertion names the parameter
            // type that is missing.
            assertEquals(Boolean.TRUE, redis.hasKey("sys:param:list:" + type.getCode()), type.getCode());
            assertNotNull(paramCacheManager.getParamMap(type.getCode()), type.getCode());
        }
    }
}

/*
 * Routes every read and write through StringRedisTemplate, so Redis holds only text and toText is
 * the one place objects become JSON. Callers of get parse the text themselves, while hGet parses
 * it into the requested class. tryLock and unlock form a pair: the caller picks a unique value,
 * takes the lock with a time limit, and releases it with that same value, so another holder's lock
 * is left alone.
 */
package com.SOLVETRO.brain.common.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.stereotype.Component;

/**
 * Redis工具类
 * 字符串原样存储，其它值（包括null）存为JSON文本，get返回存储的文本
 */
@Component
public class RedisUtils {

    /**
     * 仅当key仍为该值时删除，保证只释放自己持有的锁
     */
    private static final DefaultRedisScript<Long> UNLOCK_SCRIPT = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end",
            Long.class);

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    @Resource
    private ObjectMapper objectMapper;

    /**
     * Returns null when the key is missing or has expired.
     */
    public String get(String key) {
        return stringRedisTemplate.opsForValue().get(key);
    }

    /**
     * The expiry is in seconds and is written together with the value, so the key never exists
     * without a time limit.
     */
    public void set(String key, Object value, long seconds) {
        stringRedisTemplate.opsForValue().set(key, toText(value), seconds, TimeUnit.SECONDS);
    }

    public boolean delete(String key) {
        return Boolean.TRUE.equals(stringRedisTemplate.delete(key));
    }

    /**
     * Matches with Redis glob patterns such as cache:user:*; deletion is skipped when nothing
     * matches.
     */
    public void deleteByPattern(String pattern) {
        Set<String> keys = stringRedisTemplate.keys(pattern);
        if (keys != null && !keys.isEmpty()) {
            stringRedisTemplate.delete(keys);
        }
    }

    public boolean hasKey(String key) {
        return Boolean.TRUE.equals(stringRedisTemplate.hasKey(key));
    }

    /**
     * Returns false when the key already exists, including a lock that someone else holds. The
     * timeout lets a lock that is never released expire on its own.
     */
    public boolean tryLock(String key, String value, long timeout, TimeUnit unit) {
        return Boolean.TRUE.equals(stringRedisTemplate.opsForValue().setIfAbsent(key, value, timeout, unit));
    }

    public boolean unlock(String key, String value) {
        // The script runs on the server as one step, so nothing can take the key between the
        // comparison and the delete. The result is false when the lock has already expired or
        // holds another value.
        Long deleted = stringRedisTemplate.execute(UNLOCK_SCRIPT, Collections.singletonList(key), value);
        return deleted != null && deleted > 0;
    }

    public <T> T hGet(String key, String field, Class<T> type) {
        Object text = stringRedisTemplate.opsForHash().get(key, field);
        // Returning the raw text for String keeps plain strings stored by toText readable. A plain
        // string read with any other type goes through JSON parsing instead.
        if (text == null || type == String.class) {
            return type.cast(text);
        }
        try {
            return objectMapper.readValue(text.toString(), type);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Redis hash值反序列化失败: " + key, e);
        }
    }

    public void hSet(String key, String field, Object value, long timeout, TimeUnit unit) {
        // The expiry covers the whole hash and is reset on every call, so all fields expire
        // together, counted from the latest write.
        stringRedisTemplate.opsForHash().put(key, field, toText(value));
        stringRedisTemplate.expire(key, timeout, unit);
    }

    public void hDelete(String key, String field) {
        stringRedisTemplate.opsForHash().delete(key, field);
    }

    /**
     * Strings are kept as they are so they are not wrapped in JSON quotes; for example, abc is
     * stored as abc and not as a quoted string.
     */
    private String toText(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        try {
            return objectMapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Redis值序列化失败", e);
        }
    }
}

/*
 * Wraps every method annotated with RedisCache. around builds a Redis key from the annotation's
 * key expression through parseKey. On a hit it converts the cached value back to the method's
 * return type with deserialize. On a miss it runs the method while holding a lock named after the
 * key, then stores the result for the annotation's expire. Callers that cannot get the lock poll
 * the cache briefly and then run the method themselves. The helpers checkCondition, getCacheValue,
 * parseValue and updateCache share NULL_VALUE as the stored marker for a null result, and
 * updateCache also applies the hash, update-strategy and auto-renew settings.
 */
package com.SOLVETRO.brain.common.aspect;

import com.SOLVETRO.brain.common.annotation.RedisCache;
import com.SOLVETRO.brain.common.exception.BusinessException;
import com.SOLVETRO.brain.common.utils.RedisUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.expression.EvaluationContext;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Slf4j
@Aspect
@Component
public class RedisCacheAspect {
    @Resource
    private RedisUtils redisUtils;

    @Resource
    private ObjectMapper objectMapper;

    /**
     * One parser is shared by parseKey and checkCondition, while each call builds its own
     * evaluation context, so argument variables never carry over between invocations.
     */
    private static final ExpressionParser PARSER = new SpelExpressionParser();
    /**
     * updateCache writes this marker in place of a null value and parseValue turns it back into
     * null, so a cached null can be told apart from a missing key.
     */
    private static final String NULL_VALUE = "NULL_VALUE";
    /**
     * Only updateCache falls back to this value, and only when the annotation's expire is zero or
     * negative; around passes expire() through unchanged.
     */
    private static final long DEFAULT_EXPIRE = 3600L;  // 默认过期时间 1 小时
    /**
     * Passed to tryLock together with TimeUnit.MILLISECONDS, so each lock attempt is made with a
     * 10000 ms timeout.
     */
    private static final long LOCK_TIMEOUT = 10000L;   // 锁超时时间 10 秒
    private static final String LOCK_PREFIX = "lock:"; // 锁前缀

    @Around("@annotation(redisCache)")
    public Object around(ProceedingJoinPoint pjp, RedisCache redisCache) throws Throwable {
        // The key is resolved first because the validity check, the cache reads and the lock name
        // all depend on it.
        String key = parseKey(pjp, redisCache.key());
        log.info("【RedisCache】开始处理缓存，原始key表达式={}, 解析后key={}",
                redisCache.key(), key);

        // 检查key是否有效
        if (!StringUtils.hasText(key) || "cache:error".equals(key) || "cache:empty".equals(key) || "cache:null".equals(key)) {
            // parseKey returns these fixed keys when the expression is empty, yields null or fails
            // to evaluate.
            // Bypassing the cache here stops unrelated calls from sharing one entry.
            log.warn("【RedisCache】无效的缓存key，直接执行目标方法，key={}", key);
            return pjp.proceed();
        }

        // 先尝试从缓存获取数据
        Object cachedValue = redisUtils.get(key);
        log.info("【RedisCache】尝试获取缓存，key={}, 缓存值={}", key, cachedValue);

        // Any non-null value counts as a hit and returns without taking the lock; only misses
        // reach the locking path.
        if (cachedValue != null) {
            log.info("【RedisCache】缓存命中，key={}, value={}", key, cachedValue);
            return deserialize(pjp, key, cachedValue);
        }
        // 缓存未命中，获取分布式锁
        String lockKey = LOCK_PREFIX + key.replace("cache:", "");  // 移除缓存前缀
        // A fresh UUID per call is given to both tryLock and unlock, so the release names the
        // value this call set; the lock key drops every "cache:" occurrence, e.g. "cache:user:1"
        // becomes "lock:user:1".
        String lockValue = UUID.randomUUID().toString();  // 生成唯一的锁值
        log.info("【RedisCache】缓存未命中，尝试获取分布式锁，lockKey={}, lockValue={}, timeout={}ms",
                lockKey, lockValue, LOCK_TIMEOUT);

        // 尝试获取锁
        boolean locked = redisUtils.tryLock(lockKey, lockValue, LOCK_TIMEOUT, TimeUnit.MILLISECONDS);
        if (locked) {
            // The second read, the method call and the cache write all sit inside this try, so the
            // finally block releases the lock on every exit, including an exception thrown by the
            // target method, which then propagates uncached.
            try {
                // 再次检查缓存（双重检查）
                cachedValue = redisUtils.get(key);
                log.info("【RedisCache】获取锁后二次检查缓存，key={}, 缓存值={}", key, cachedValue);
                // Another caller may have filled the cache between the first read and acquiring
                // the lock; returning its value here avoids running the method a second time.
                if (cachedValue != null) {
                    log.info("【RedisCache】二次检查缓存命中，key={}, value={}", key, cachedValue);
                    return deserialize(pjp, key, cachedValue);
                }

                // 执行目标方法
                log.info("【RedisCache】开始执行目标方法，key={}", key);
                Object result = pjp.proceed();
                log.info("【RedisCache】目标方法执行完成，key={}, 新值={}", key, result);

                // 更新缓存
                if (result != null || redisCache.cacheNull()) {
                    // The result is stored when it is non-null or cacheNull is set, using the raw
                    // expire; isHash, field and updateStrategy are not consulted on this path.
                    redisUtils.set(key, result, redisCache.expire());
                    log.info("【RedisCache】更新缓存成功，key={}, value={}, expire={}",
                            key, result, redisCache.expire());
                } else {
                    log.info("【RedisCache】值为null且不缓存null，key={}", key);
                }
                return result;
            } finally {
                // 释放锁
                boolean unlocked = redisUtils.unlock(lockKey, lockValue);
                log.info("【RedisCache】释放分布式锁，lockKey={}, lockValue={}, result={}",
                        lockKey, lockValue, unlocked);
            }
        } else {
            // Callers that lose the lock poll the cache instead of blocking on the lock.
            log.info("【RedisCache】未获取到锁，开始自旋重试，key={}", key);
            // 未获取到锁，自旋重试获取缓存
            int retryCount = 0;
            // Worst case is three reads, each followed by a 100 ms sleep, so about 300 ms pass
            // before falling through to the method.
            final int MAX_RETRY = 3;
            final long RETRY_INTERVAL = 100; // 重试间隔100ms

            while (retryCount < MAX_RETRY) {
                cachedValue = redisUtils.get(key);
                log.info("【RedisCache】自旋重试获取缓存，key={}, 重试次数={}, 缓存值={}",
                        key, retryCount, cachedValue);
                if (cachedValue != null) {
                    log.info("【RedisCache】自旋重试后缓存命中，key={}, value={}, retryCount={}",
                            key, cachedValue, retryCount);
                    return deserialize(pjp, key, cachedValue);
                }

                try {
                    Thread.sleep(RETRY_INTERVAL);
                    retryCount++;
                } catch (InterruptedException e) {
                    // The interrupt flag is restored before throwing, so code further up the stack
                    // can still see that the thread was interrupted.
                    Thread.currentThread().interrupt();
                    log.warn("【RedisCache】自旋等待被中断，key={}, retryCount={}", key, retryCount);
                    throw new BusinessException(500L, "缓存操作被中断，请稍后重试");
                }
            }

            // 自旋超时后，执行目标方法
            log.info("【RedisCache】自旋重试后仍未命中，开始执行目标方法，key={}", key);
            // This call runs without holding the lock, so several waiting callers can each execute
            // the method and overwrite the same entry.
            Object result = pjp.proceed();
            log.info("【RedisCache】目标方法执行完成，key={}, 新值={}", key, result);

            // 更新缓存
            if (result != null || redisCache.cacheNull()) {
                redisUtils.set(key, result, redisCache.expire());
                log.info("【RedisCache】更新缓存成功，key={}, value={}, expire={}",
                        key, result, redisCache.expire());
            } else {
                log.info("【RedisCache】值为null且不缓存null，key={}", key);
            }
            return result;
        }
    }

    /**
     * 根据返回类型进行反序列化
     */
    private Object deserialize(ProceedingJoinPoint pjp, String key, Object cachedValue) {
        MethodSignature signature = (MethodSignature) pjp.getSignature();
        Class<?> returnType = signature.getReturnType();
        Type genericReturnType = signature.getMethod().getGenericReturnType();
        try {
            // Checks run in order. A String return type gets toString. A List return type, or any
            // value whose text starts with "[" and ends with "]", is parsed with the full generic
            // return type, so List<Foo> yields Foo elements. Other String values are parsed to the
            // raw return class. Anything else is returned unchanged.
            if (returnType == String.class) {
                return cachedValue.toString();
            } else if (returnType == List.class || (cachedValue.toString().startsWith("[") && cachedValue.toString().endsWith("]"))) {
                // 兼容 List<T> 的泛型反序列化
                return objectMapper.readValue(
                        cachedValue.toString(),
                        objectMapper.getTypeFactory().constructType(genericReturnType)
                );
            } else if (cachedValue instanceof String) {
                return objectMapper.readValue((String) cachedValue, returnType);
            }
            return cachedValue;
        } catch (Exception e) {
            // A value that fails to parse is rethrown wrapped with its cause, so a corrupt entry
            // fails the call instead of falling back to the target method.
            log.error("【RedisCache】自动反序列化缓存失败，key={}, type={}, error={}", key, returnType, e.getMessage());
            throw new RuntimeException("缓存反序列化失败", e);
        }
    }

    /**
     * Without "#" the expression is used verbatim with no sanitising, e.g. "user:list" gives
     * "cache:user:list". With "#" it is evaluated by SpEL, e.g. "#id" with id = 5 gives "cache:5".
     * The fixed keys cache:empty, cache:null and cache:error mark failures that around bypasses.
     */
    private String parseKey(ProceedingJoinPoint pjp, String keyExpression) {
        if (!StringUtils.hasText(keyExpression)) {
            log.warn("【RedisCache】key表达式为空");
            return "cache:empty";
        }

        // 如果不包含 SpEL 表达式，直接拼接缓存前缀
        if (!keyExpression.contains("#")) {
            return "cache:" + keyExpression;
        }

        StandardEvaluationContext context = new StandardEvaluationContext();

        // 设置方法参数
        Object[] args = pjp.getArgs();
        MethodSignature signature = (MethodSignature) pjp.getSignature();
        // Parameter names can be null when they are unavailable at runtime, and then only the p0,
        // p1… names are bound; for find(Long id) called with 7, both #id and #p0 evaluate to 7.
        String[] paramNames = signature.getParameterNames();

        // 同时支持参数名和索引方式访问
        for (int i = 0; i < args.length; i++) {
            // A null argument binds no variable, so a bare "#id" then evaluates to null and the
            // key becomes cache:null, which around bypasses.
            Object arg = args[i];
            if (arg != null) {
                // 如果是基本类型直接使用，否则尝试转为字符串
                if (arg instanceof String || arg instanceof Number || arg instanceof Boolean) {
                    context.setVariable(paramNames != null && i < paramNames.length ? paramNames[i] : "p" + i, arg);
                    context.setVariable("p" + i, arg);
                } else {
                    // 对于复杂对象，尝试序列化，如果失败则使用toString()
                    try {
                        // Non-simple arguments are bound as their JSON text, not as the object, so
                        // an expression such as "#user.id" looks up a property on a String, fails,
                        // and yields cache:error.
                        String json = objectMapper.writeValueAsString(arg);
                        context.setVariable(paramNames != null && i < paramNames.length ? paramNames[i] : "p" + i, json);
                        context.setVariable("p" + i, json);
                    } catch (JsonProcessingException e) {
                        log.warn("【RedisCache】参数序列化失败，使用toString()，arg={}", arg);
                        context.setVariable(paramNames != null && i < paramNames.length ? paramNames[i] : "p" + i, String.valueOf(arg));
                        context.setVariable("p" + i, String.valueOf(arg));
                    }
                }
            }
        }

        try {
            log.debug("【RedisCache】开始解析SpEL表达式，原始表达式={}", keyExpression);
            // Requesting String.class converts numeric and boolean results to text, so "#p0" with
            // a Long argument still gives a usable key.
            String parsedKey = PARSER.parseExpression(keyExpression)
                    .getValue(context, String.class);

            // 处理解析结果
            if (parsedKey == null) {
                log.warn("【RedisCache】SpEL表达式解析结果为空，keyExpression={}", keyExpression);
                return "cache:null";
            }

            // 去除首尾空白
            parsedKey = parsedKey.trim();
            // 将连续的下划线替换为单个下划线
            parsedKey = parsedKey.replaceAll("_+", "_");
            // 移除开头和结尾的下划线
            parsedKey = parsedKey.replaceAll("^_+|_+$", "");

            // 不允许的字符按UTF-8百分号编码，不同参数不会得到同一个key
            parsedKey = Pattern.compile("[^a-zA-Z0-9_:.-]").matcher(parsedKey)
                    .replaceAll(m -> URLEncoder.encode(m.group(), StandardCharsets.UTF_8));

            // Sanitising runs in this order: "__a b__" becomes "a+b" and "a_b" stays "a_b". An
            // expression that yields only underscores, such as "___", ends up empty and maps to
            // "cache:empty".
            if (!StringUtils.hasText(parsedKey)) {
                log.warn("【RedisCache】SpEL表达式解析结果为空字符串，keyExpression={}", keyExpression);
                return "cache:empty";
            }

            log.debug("【RedisCache】SpEL表达式解析成功，keyExpression={}，解析结果={}",
                    keyExpression, parsedKey);
            return "cache:" + parsedKey;
        } catch (Exception e) {
            log.error("【RedisCache】SpEL表达式解析失败，keyExpression={}，错误信息={}",
                    keyExpression, e.getMessage());
            // Any exception in parsing, evaluation or sanitising lands here, including a syntax
            // error in the expression itself.
            return "cache:error";
        }
    }

    /**
     * The root object is the raw argument array and no named variables are set, so a condition
     * indexes arguments directly, e.g. "[0] > 0" with 5 is true; an empty condition passes, while
     * a null, non-boolean or failing result counts as false.
     */
    private boolean checkCondition(ProceedingJoinPoint point, String condition) {
        if (!StringUtils.hasText(condition)) {
            return true;
        }

        try {
            EvaluationContext context = new StandardEvaluationContext(point.getArgs());
            return Boolean.TRUE.equals(PARSER.parseExpression(condition).getValue(context, Boolean.class));
        } catch (Exception e) {
            log.error("解析条件表达式失败: {}", condition, e);
            return false;
        }
    }

    /**
     * A hash read happens only when isHash is set and field has text; otherwise the plain key is
     * read. Both results pass through parseValue, and a Redis error is logged and reported as
     * null, the same as a miss.
     */
    private Object getCacheValue(String key, RedisCache redisCache) {
        try {
            if (redisCache.isHash() && StringUtils.hasText(redisCache.field())) {
                Object value = redisUtils.hGet(key, redisCache.field(), String.class);
                return parseValue(value);
            } else {
                Object value = redisUtils.get(key);
                return parseValue(value);
            }
        } catch (Exception e) {
            log.error("获取缓存值失败: {}", key, e);
            return null;
        }
    }

    /**
     * Returns null for a missing value and for the NULL_VALUE marker, e.g. "NULL_VALUE" gives null
     * while "abc" is returned as is.
     */
    private Object parseValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String && NULL_VALUE.equals(value)) {
            return null;
        }
        return value;
    }

    /**
     * 更新缓存
     *
     * @param key        缓存key
     * @param value      要缓存的值
     * @param redisCache 缓存配置
     */
    private void updateCache(String key, Object value, RedisCache redisCache) {
        // Every failure inside is logged and swallowed, so a cache write error never changes the
        // result the caller receives.
        try {
            // 如果值为null且不允许缓存null值,直接返回
            if (value == null && !redisCache.cacheNull()) {
                return;
            }

            // 设置过期时间
            long expire = redisCache.expire() > 0 ? redisCache.expire() : DEFAULT_EXPIRE;

            // 确保key和field都是字符串
            String safeKey = String.valueOf(key);
            // A blank field becomes null, and the hash branches below need both isHash and a
            // non-null field; otherwise they act on the plain key.
            String safeField = StringUtils.hasText(redisCache.field()) ? String.valueOf(redisCache.field()) : null;

            // 序列化值
            String safeValue;
            // Null is stored as NULL_VALUE, reachable only when cacheNull is set; a String is
            // stored raw; other values are stored as JSON, with toString as the fallback if
            // serialization fails.
            if (value == null) {
                safeValue = NULL_VALUE;
            } else if (value instanceof String) {
                safeValue = (String) value;
            } else {
                // 尝试序列化为JSON字符串
                try {
                    safeValue = objectMapper.writeValueAsString(value);
                } catch (JsonProcessingException e) {
                    // 如果序列化失败，使用toString()
                    log.warn("【RedisCache】值序列化失败，使用toString()，value={}", value);
                    safeValue = String.valueOf(value);
                }
            }

            log.debug("【RedisCache】更新缓存，key={}, field={}, value={}, expire={}",
                    safeKey, safeField, safeValue, expire);

            // 根据更新策略处理
            switch (redisCache.updateStrategy()) {
                // UPDATE writes the value, passing TimeUnit.SECONDS explicitly for hashes; DELETE
                // removes the key or field instead of writing; IGNORE leaves Redis untouched.
                case UPDATE:
                    if (redisCache.isHash() && safeField != null) {
                        redisUtils.hSet(safeKey, safeField, safeValue, expire, TimeUnit.SECONDS);
                    } else {
                        redisUtils.set(safeKey, safeValue, expire);
                    }
                    break;
                case DELETE:
                    if (redisCache.isHash() && safeField != null) {
                        redisUtils.hDelete(safeKey, safeField);
                    } else {
                        redisUtils.delete(safeKey);
                    }
                    break;
                case IGNORE:
                    // 不做任何操作
                    log.debug("【RedisCache】忽略缓存更新，key={}", safeKey);
                    break;
            }

            // 处理自动续期
            if (redisCache.autoRenew() && value != null) {
                // Renewal is requested only for non-null values with autoRenew set, and it runs
                // after the strategy branch even when that branch was DELETE or IGNORE.
                scheduleRenew(safeKey, redisCache);
            }

        } catch (Exception e) {
            log.error("【RedisCache】更新缓存失败，key={}, error={}", key, e.getMessage());
            // 不抛出异常
        }
    }

    private void scheduleRenew(String key, RedisCache redisCache) {
        // 目前仅记录日志
        log.info("缓存自动续期: {}, expire: {}", key, redisCache.expire());
    }

}

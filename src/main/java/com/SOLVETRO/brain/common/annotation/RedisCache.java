package com.SOLVETRO.brain.common.annotation;

import com.SOLVETRO.brain.common.enums.CacheUpdateStrategy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Redis 缓存注解
 * 1. 标记在方法上
 * 2. 方法返回值作为缓存内容
 * 3. 属性 key 表示 redis 中 key 的别名
 * 4. expire 表示 key 的过期时间
 * 5. isHash 表示 key 是否为 hash 类型
 * 6. cacheNull 表示是否缓存空
 * 7. condition 表示缓存条件
 * 8. unless 表示缓存排除条件
 * 9. updateStrategy 表示缓存更新策略
 * 10. autoRenew 表示是否自动续期
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RedisCache {

    /**
     * 缓存前缀
     * 注意：完整的缓存key由系统统一添加前缀"cache:"
     */
    String prefix() default "";

    /**
     * 缓存key（支持SpEL表达式）
     * 生成的完整key格式：cache:key
     */
    String key() default "";

    /**
     * 缓存field （如果是hash类型）
     */
    String field() default "";

    /**
     * 缓存过期时间，默认1小时
     */
    int expire() default 3600;

    /**
     * 是否是hash类型
     */
    boolean isHash() default false;

    /**
     * 是否缓存空值，防止穿透
     */
    boolean cacheNull() default false;

    /**
     * 缓存条件
     */
    String condition() default "";

    /**
     * 缓存排除条件
     */
    String unless() default "";

    /**
     * 缓存更新策略
     */
    CacheUpdateStrategy updateStrategy() default CacheUpdateStrategy.UPDATE;

    /**
     * 是否自动续期
     */
    boolean autoRenew() default false;
}

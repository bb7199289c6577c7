/*
 * Defines a second RedisTemplate named paramRedisTemplate, with plain string keys and JSON values
 * built by the application's own ObjectMapper.
 */
package com.SOLVETRO.brain.common.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.Jackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * Redis配置
 */
@Configuration
public class RedisConfig {

    /**
     * 参数缓存模板：key为字符串，value为JSON，读回时对象为Map（见ParamCacheManager.getParamList）
     */
    @Bean
    public RedisTemplate<String, Object> paramRedisTemplate(RedisConnectionFactory connectionFactory,
                                                            ObjectMapper objectMapper) {
        // Typing the serializer to Object means nothing records the original class, so stored
        // entities come back as generic JSON structures.
        Jackson2JsonRedisSerializer<Object> valueSerializer = new Jackson2JsonRedisSerializer<>(Object.class);
        // Reusing the injected ObjectMapper keeps date and field formatting the same as the rest
        // of the application's JSON.
        valueSerializer.setObjectMapper(objectMapper);
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        // String keys keep entries readable as ordinary text keys, so the string-based utilities
        // and pattern deletes can find them.
        template.setKeySerializer(RedisSerializer.string());
        template.setValueSerializer(valueSerializer);
        return template;
    }
}

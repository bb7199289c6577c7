/*
 * BCrypt password encoder with cost 10 that logs each encode and match at debug level. At startup
 * testPasswordEncoder encodes the configured check password, verifies it against its own hash and
 * against the configured stored hash, then repeats both checks with a separate
 * BCryptPasswordEncoder(10) to show that another instance accepts the same hashes.
 */
package com.SOLVETRO.brain.common.utils;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Component;

/**
 * 密码编码工具类
 * 继承自BCryptPasswordEncoder，增加密码验证测试方法
 */
@Component
public class PasswordEncoder extends BCryptPasswordEncoder {
    
    private static final Logger log = LoggerFactory.getLogger(PasswordEncoder.class);

    /** 自检用的明文密码与数据库中的密码哈希，从配置读取，未配置时为空 **/
    @Value("${password-check.raw-password:}")
    private String checkRawPassword;

    @Value("${password-check.db-password:}")
    private String checkDbPassword;

    /**
     * 构造函数，设置加密强度为10
     */
    public PasswordEncoder() {
        // Cost 10 means 2^10 key-expansion rounds; hashes made with another cost still verify,
        // because matches reads the cost from the hash.
        super(10); // 设置加密强度为10
    }

    /**
     * 测试密码加密和匹配功能
     * matches() 方法内部会自动从 hashedPassword 中提取盐值和加密强度，然后使用相同的参数对 rawPassword 进行加密，并比较两个哈希值是否相等
     * 相同的明文密码每次加密得到的哈希值都不同（因为盐值随机）。但对于同一个哈希值，使用相同的明文密码进行加密，结果总是相同的（因为盐值固定）
     */
    @PostConstruct
    public void testPasswordEncoder() {
        // 测试数据
        String rawPassword = checkRawPassword;

        // 在当前实例中加密密码
        String encodedPassword = encode(rawPassword);
        log.info("测试1 - 当前实例 - 加密后: {}", encodedPassword);

        // 在当前实例中验证密码
        boolean matches = matches(rawPassword, encodedPassword);
        log.info("测试1 - 当前实例 - 匹配结果: {}", matches);

        // 验证数据库中已存在的密码
        String dbPassword = checkDbPassword;
        // Both check properties default to empty; with an empty stored hash
        // BCryptPasswordEncoder.matches returns false rather than throwing.
        boolean dbMatches = matches(rawPassword, dbPassword);
        log.info("测试2 - 当前实例 - 数据库密码匹配结果: {}", dbMatches);

        // 创建新的加密器实例并测试
        BCryptPasswordEncoder newEncoder = new BCryptPasswordEncoder(10);
        // The separate instance shares no state with this one, so its successful matches show that
        // the hash alone, together with the right password, is enough to verify.
        String newEncoderEncoded = newEncoder.encode(rawPassword);
        log.info("测试3 - 新实例 - 加密后: {}", newEncoderEncoded);
        boolean newEncoderMatches = newEncoder.matches(rawPassword, newEncoderEncoded);
        log.info("测试3 - 新实例 - 匹配结果: {}", newEncoderMatches);

        // 测试新实例验证数据库密码
        boolean newEncoderDbMatches = newEncoder.matches(rawPassword, dbPassword);
        log.info("测试4 - 新实例 - 数据库密码匹配结果: {}", newEncoderDbMatches);
    }

    /**
     * 重写encode方法，增加日志记录
     *
     * @param rawPassword 原始密码
     * @return 加密后的密码
     */
    @Override
    public String encode(CharSequence rawPassword) {
        // testPasswordEncoder calls encode and matches unqualified, so its first two checks pass
        // through these logging overrides.
        String encoded = super.encode(rawPassword);
        log.debug("密码加密 - 加密后: {}", encoded);
        return encoded;
    }

    /**
     * 重写matches方法，增加日志记录
     *
     * @param rawPassword 原始密码
     * @param encodedPassword 加密后的密码
     * @return 是否匹配
     */
    @Override
    public boolean matches(CharSequence rawPassword, String encodedPassword) {
        boolean matches = super.matches(rawPassword, encodedPassword);
        log.debug("密码匹配 - 加密密码: {}, 匹配结果: {}", encodedPassword, matches);
        return matches;
    }
}

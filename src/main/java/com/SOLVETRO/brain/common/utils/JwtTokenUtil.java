/*
 * Issues and checks HS512-signed JWTs carrying userId and username claims, signed and verified
 * with the Base64-decoded jwt.secret. Validation ties a token to Redis: it must not appear under
 * the blacklist prefix and must equal the token stored under user:token:<userId>, so only the
 * latest stored token per user passes. refreshToken re-signs the old claims with a new expiry and
 * stores the result under that key, which makes the previous token fail validateToken from then
 * on. Parse and signature failures surface as BusinessException with code 401, except in
 * validateToken, which returns false.
 */
package com.SOLVETRO.brain.common.utils;

import com.SOLVETRO.brain.common.constant.RedisKeyConstants;
import com.SOLVETRO.brain.common.exception.BusinessException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * JWT Token工具类
 * 提供JWT token的生成、解析和验证功能
 */
@Component
public class JwtTokenUtil {

    private static final Logger log = LoggerFactory.getLogger(JwtTokenUtil.class);



    @Value("${jwt.secret}")
    private String secret;

    /**
     * Token lifetime in seconds; generateExpirationDate multiplies it by 1000, and refreshToken
     * passes the same number to RedisUtils.set.
     */
    @Value("${jwt.expiration}")
    private Long expiration;

    @Value("${jwt.tokenHeader}")
    private String tokenHeader;

    @Value("${jwt.tokenHead}")
    private String tokenHead;



    @Resource
    private RedisUtils redisUtils;

    
    @Autowired
    private ObjectMapper objectMapper;

    /**
     * 生成token(用户id 用户名)
     *
     * @param userId   用户ID
     * @param username 用户名
     * @return 生成的token
     */
    public String generateToken(String userId, String username) {
        Map<String, Object> claims = new HashMap<>();
        claims.put("userId", userId);
        claims.put("username", username);
        return generateToken(claims);
    }

    /**
     * 从token中获取用户ID
     *
     * @param token JWT token
     * @return 用户ID
     */
    public String getUserIdFromToken(String token) {
        try {
            Claims claims = getClaimsFromToken(token);
            // A token without a userId claim yields null; only parse or signature failures reach
            // the catch, where the inner BusinessException is replaced by a new one with the same
            // code.
            return claims.get("userId", String.class);
        } catch (Exception e) {
            log.error("从token中获取用户ID失败: {}", e.getMessage());
            throw new BusinessException(401L, "无效的token");
        }
    }

    /**
     * 从token中获取用户名
     *
     * @param token JWT token
     * @return 用户名
     */
    public  String getUsernameFromToken(String token) {
        try {
            Claims claims = getClaimsFromToken(token);
            return claims.get("username", String.class);
        } catch (Exception e) {
            log.error("从token中获取用户名失败: {}", e.getMessage());
            throw new BusinessException(401L, "无效的token");
        }
    }

    /**
     * 验证token是否有效
     *
     * @param token JWT token
     * @return 是否有效
     */
    public boolean validateToken(String token) {
        try {
            // 检查token是否在黑名单中
            String blacklistKey = RedisKeyConstants.TOKEN_BLACKLIST + token;
            // The blacklist check runs before parsing, so a revoked token is refused even while
            // its signature and expiry are still good.
            if (redisUtils.hasKey(blacklistKey)) {
                log.warn("token在黑名单中");
                return false;
            }

            // 解析token
            Claims claims = getClaimsFromToken(token);

            // 检查token是否过期
            Date expiration = claims.getExpiration();
            // An expired token normally fails already inside the parser, which throws, so it ends
            // in the catch below and still returns false.
            if (expiration.before(new Date())) {
                log.warn("token已过期");
                return false;
            }

            // 从token中获取用户ID
            String userId = claims.get("userId", String.class);

            // 检查Redis中是否存在该token,且token是最新的
            String tokenKey = String.format(RedisKeyConstants.USER_TOKEN, userId);
            // With userId "42" the lookup key is user:token:42; a missing entry means no token is
            // registered for that user and the token is refused.
            Object cachedTokenObj = redisUtils.get(tokenKey);
            if(cachedTokenObj == null) {
                log.warn("token不存在");
                return false;
            }
            String cachedToken = cachedTokenObj.toString();
            // Comparing the whole string means any other token for the same user, including one
            // replaced by refreshToken, is rejected.
            if (cachedToken.equals(token)) {
                return true;
            }
            log.warn("token已更新");
            return false;
        } catch (Exception e) {
            log.error("验证token失败: {}", e.getMessage());
            return false;
        }
    }

    /**
     * 刷新token
     *
     * @param token 原始token
     * @return 新的token
     */
    public String refreshToken(String token) {
        try {
            Claims claims = getClaimsFromToken(token);
            // Reusing the parsed claims keeps userId and username; the created claim is added and
            // generateToken sets a fresh exp. A token that no longer parses, including an expired
            // one, cannot be refreshed.
            claims.put("created", new Date());
            String newToken = generateToken(claims);

            // 更新Redis中的token
            String userId = claims.get("userId", String.class);
            String tokenKey = String.format(RedisKeyConstants.USER_TOKEN, userId);
            // Storing the new token under user:token:<userId> is what makes validateToken reject
            // the old one.
            redisUtils.set(tokenKey, newToken, expiration);

            return newToken;
        } catch (Exception e) {
            log.error("刷新token失败: {}", e.getMessage());
            throw new BusinessException(401L, "刷新token失败");
        }
    }

    /**
     * 将Base64编码的配置密钥解码为签名密钥
     *
     * @return 密钥
     */
    private  byte[] getSecretKeyBytes() {
        // Decoded on every call, so signing and verifying use the same bytes; a value that is not
        // valid Base64 makes the decoder throw.
        return Base64.getDecoder().decode(secret);
    }

    /**
     * 从token中获取Claims
     *
     * @param token JWT token
     * @return Claims
     */
    private Claims getClaimsFromToken(String token) {
        try {
            // 生成与校验使用相同的密钥字节
            return Jwts.parser()
                    .setSigningKey(getSecretKeyBytes())
                    .parseClaimsJws(token)
                    .getBody();
        } catch (Exception e) {
            log.error("JWT格式验证失败: {}", e.getMessage());
            throw new BusinessException(401L, "无效的token");
        }
    }

    /**
     * 生成token
     *
     * @param claims Claims
     * @return token
     */
    private String generateToken(Map<String, Object> claims) {
        return Jwts.builder()
                .setClaims(claims)
                .setExpiration(generateExpirationDate())
                .signWith(SignatureAlgorithm.HS512, getSecretKeyBytes())
                .compact();
    }

    /**
     * 生成过期时间
     *
     * @return 过期时间
     */
    private Date generateExpirationDate() {
        // Seconds to milliseconds: 3600 gives a moment one hour ahead. The Long unboxes, so the
        // product is computed in long arithmetic.
        return new Date(System.currentTimeMillis() + expiration * 1000);
    }

    /**
     * 获取Token头
     *
     * @return Token头
     */
    public String getTokenHeader() {
        return tokenHeader;
    }

    /**
     * 获取Token头部前缀
     *
     * @return Token头部前缀
     */
    public String getTokenHead() {
        return tokenHead;
    }
}

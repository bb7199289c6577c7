/*
 * Holds Redis key strings for users, roles, permissions, business records and system parameters.
 * Two forms exist: prefixes that callers append an id to, and templates containing %s that are
 * filled with String.format, as JwtTokenUtil does with USER_TOKEN (user id 42 gives
 * user:token:42), while it appends the raw token to TOKEN_BLACKLIST. PARAM_TYPE and PARAM_LIST
 * equal the strings ParamCacheManager keeps privately and CacheCleanUtils writes inline, so all of
 * them must stay equal. The keys CacheCleanUtils deletes carry a cache: prefix and are not built
 * from these constants.
 */
package com.SOLVETRO.brain.common.constant;

/**
 * Redis缓存Key常量类
 * 统一管理系统中使用的所有Redis缓存key，避免硬编码，提高可维护性
 */
public class RedisKeyConstants {

    /**
     * 构造函数私有化，防止实例化
     */
    private RedisKeyConstants() {
        // Throwing, instead of leaving the body empty, also makes instantiation through reflection
        // fail, on top of the private constructor blocking ordinary code.
        throw new IllegalStateException("Constant class");
    }

    // =============================== 用户相关缓存 ===============================
    
    /**
     * 用户前缀
     */
    public static final String USER_PREFIX = "user:";
    
    /**
     * 用户Token缓存key
     * 格式：user:token:%s（%s为用户ID）
     */
    public static final String USER_TOKEN = "user:token:%s";
    
    /**
     * 用户信息缓存key
     * 格式：user:info:（后续拼接用户ID）
     */
    public static final String USER_INFO = "user:info:";
    
    /**
     * 用户角色列表缓存key
     * 格式：user:roles:（后续拼接用户ID）
     */
    public static final String USER_ROLES = "user:roles:";
    
    /**
     * 用户权限列表缓存key
     * 格式：user:permissions:（后续拼接用户ID）
     */
    public static final String USER_PERMISSIONS = "user:permissions:";
    
    // =============================== 系统相关缓存 ===============================

    /**
     * 系统缓存前缀
     */
    public static final String SYS_PREFIX = "sys:";

    /**
     * 系统用户缓存key
     * 格式：sys:user:（后续拼接用户ID）
     */
    public static final String SYS_USER = "sys:user:";
    
    /**
     * 系统角色缓存key
     * 格式：sys:role:（后续拼接角色ID）
     */
    public static final String SYS_ROLE = "sys:role:";
    
    /**
     * 系统权限缓存key
     * 格式：sys:permission:（后续拼接权限ID）
     */
    public static final String SYS_PERMISSION = "sys:permission:";
    
    /**
     * 分布式锁前缀
     */
    public static final String LOCK_PREFIX = "lock:";
    
    /**
     * 验证码缓存key前缀
     * 格式：captcha:（后续拼接uuid）
     */
    public static final String CAPTCHA_PREFIX = "captcha:";
    
    /**
     * 限流计数器前缀
     * 格式：rate:limit:（后续拼接限流key）
     */
    public static final String RATE_LIMIT_PREFIX = "rate:limit:";
    
    // =============================== 三大核心表相关缓存 ===============================
    
    /**
     * 业务缓存前缀
     */
    public static final String BUSINESS_PREFIX = "business:";
    
    /**
     * 人才基本信息缓存key
     * 格式：business:talent:info:（后续拼接人才ID）
     */
    public static final String TALENT_INFO = "business:talent:info:";
    
    /**
     * 单位信息缓存key
     * 格式：business:enterprise:info:（后续拼接单位ID）
     */
    public static final String ENTERPRISE_INFO = "business:enterprise:info:";
    
    /**
     * 项目信息缓存key
     * 格式：business:project:info:（后续拼接项目ID）
     */
    public static final String PROJECT_INFO = "business:project:info:";
    
    // =============================== 系统参数相关缓存 ===============================

    /**
     * 参数类型缓存（键值对格式）
     * 格式：sys:param:type:（后续拼接参数类型）
     * 参数类型存储为Map<paramName, paramValue>
     */
    public static final String PARAM_TYPE = "sys:param:type:";

    /**
     * 参数值缓存（单个参数值）
     * 格式：sys:param:values:（后续拼接参数类型:参数名称）
     */
    public static final String PARAM_VALUES = "sys:param:values:";

    /**
     * 完整参数对象列表缓存
     * 格式：sys:param:list:（后续拼接参数类型）
     * 参数列表存储为List<SysParam>，包含完整的参数信息
     */
    public static final String PARAM_LIST = "sys:param:list:";

    // =============================== 格式化缓存key ===============================
    
    /**
     * 角色权限缓存格式化key
     */
    public static final String ROLE_PERMISSIONS = "sys:role:permissions:%s";
    
    /**
     * 角色信息缓存格式化key
     */
    public static final String ROLE_INFO = "sys:role:info:%s";
    
    /**
     * 权限信息缓存格式化key
     */
    public static final String PERMISSION_INFO = "sys:permission:info:%s";
    
    /**
     * 人才基本信息缓存格式化key
     */
    public static final String TALENT_BASIC = "business:basic:%s";

    /**
     * 人才列表缓存格式化key
     */
    public static final String TALENT_LIST = "business:list:%s";
    
    /**
     * 单位基本信息缓存格式化key
     */
    public static final String TALENT_UNIT = "business:unit:%s";
    
    /**
     * 项目列表缓存格式化key
     */
    public static final String PROJECT_LIST = "business:project:list:%s";
    
    /**
     * 系统配置缓存key
     */
    public static final String SYS_CONFIG = "sys:config:%s";
    
    // =============================== 用户权限相关缓存 ===============================

    /**
     * 用户菜单缓存key
     * 格式：user:menus:（后续拼接用户ID）
     */
    public static final String USER_MENUS = "user:menus:";
    
    /**
     * Token黑名单key
     * 格式：user:token:blacklist:（后续拼接token）
     */
    public static final String TOKEN_BLACKLIST = "user:token:blacklist:";
}

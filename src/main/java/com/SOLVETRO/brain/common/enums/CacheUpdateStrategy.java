package com.SOLVETRO.brain.common.enums;

/**
 * 缓存更新策略枚举
 */
public enum CacheUpdateStrategy {
    /**
     * 立即更新缓存
     */
    UPDATE,
    
    /**
     * 删除缓存，由查询时重新加载
     */
    DELETE,
    
    /**
     * 不处理缓存
     */
    IGNORE
}

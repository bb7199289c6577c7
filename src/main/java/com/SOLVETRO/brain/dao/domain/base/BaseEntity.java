package com.SOLVETRO.brain.dao.domain.base;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 业务表公共字段
 */
@Data
public class BaseEntity {

    /**
     * 删除标志（0未删除）
     */
    private Integer flag;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;
}

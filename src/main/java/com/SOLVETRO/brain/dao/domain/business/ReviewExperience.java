package com.SOLVETRO.brain.dao.domain.business;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 评审经历
 */
@TableName("review_experience")
@Data
@EqualsAndHashCode(callSuper = true)
public class ReviewExperience extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;
}

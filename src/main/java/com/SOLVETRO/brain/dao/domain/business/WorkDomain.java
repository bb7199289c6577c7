package com.SOLVETRO.brain.dao.domain.business;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 工作领域
 */
@TableName("work_domain")
@Data
@EqualsAndHashCode(callSuper = true)
public class WorkDomain extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;

    /** 人才id **/
    private String talentId;

    /** 学科领域 **/
    private String disciplineDomain;

    /** 行业领域 **/
    private String industryDomain;

}

package com.SOLVETRO.brain.dao.domain.business;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 科研项目
 */
@TableName("research_project")
@Data
@EqualsAndHashCode(callSuper = true)
public class ResearchProject extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;
}

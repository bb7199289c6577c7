/*
 * Maps rows of research_project_talent holding a project id and a talent id; neither field names
 * its column, so MyBatis-Plus derives the column names from its naming settings.
 */
package com.SOLVETRO.brain.dao.domain.relation;

import com.SOLVETRO.brain.dao.domain.base.BaseRelationEntity;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 人才科研项目关联表
 */
@Data
@TableName("research_project_talent")
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class ResearchProjectTalent extends BaseRelationEntity{

    private String projectId;

    private String talentId;

}

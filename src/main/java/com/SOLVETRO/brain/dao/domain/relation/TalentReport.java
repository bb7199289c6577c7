/*
 * Maps rows of talent_report pairing a talent id with a report id; the fields have no @TableField,
 * so column names follow MyBatis-Plus naming settings.
 */
package com.SOLVETRO.brain.dao.domain.relation;

import com.SOLVETRO.brain.dao.domain.base.BaseRelationEntity;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 技术报告关联人才表
 */
@Data
@TableName("talent_report")
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class TalentReport extends BaseRelationEntity{
    private String talentId;
    private String reportId;
}

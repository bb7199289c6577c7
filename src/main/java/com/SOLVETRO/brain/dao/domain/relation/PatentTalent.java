/*
 * Maps one row of patent_talent holding a talent_id and a patent_id as strings; because of
 * callSuper, equality and hashing also include the fields inherited from BaseRelationEntity.
 */
package com.SOLVETRO.brain.dao.domain.relation;

import com.SOLVETRO.brain.dao.domain.base.BaseRelationEntity;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 人才专利关联表
 */
@Data
@TableName("patent_talent")
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class PatentTalent extends BaseRelationEntity{

    @TableField("talent_id")
    private String talentId;

    @TableField("patent_id")
    private String patentId;
}

/*
 * Maps one row of papers_and_monographs_talent, pairing a talent_id with a
 * papers_and_monographs_id; PapersAndMonographsTalentMapper reads and writes these rows through
 * MyBatis-Plus.
 */
package com.SOLVETRO.brain.dao.domain.relation;

import com.SOLVETRO.brain.dao.domain.base.BaseRelationEntity;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@TableName("papers_and_monographs_talent")
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class PapersAndMonographsTalent extends BaseRelationEntity{

    /**
     * The column name is stated explicitly, so renaming the field does not change which column it
     * maps to.
     */
    @TableField("talent_id")
    private String talentId;

    @TableField("papers_and_monographs_id")
    private String papersAndMonographsId;

}

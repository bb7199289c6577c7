/*
 * Maps one row of talent_project_initiation, linking a talent_id to a project_initiation_id and
 * recording in is_principal a flag for that pairing.
 */
package com.SOLVETRO.brain.dao.domain.relation;

import com.SOLVETRO.brain.dao.domain.base.BaseRelationEntity;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@TableName("talent_project_initiation")
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class TalentProjectInitiation extends BaseRelationEntity{

    @TableField("talent_id")
    private String talentId;

    @TableField("project_initiation_id")
    private String projectInitiationId;

    /**
     * Boxed Boolean, so a row can hold null besides true or false; Lombok names the accessors
     * getIsPrincipal and setIsPrincipal.
     */
    @TableField("is_principal")
    private Boolean isPrincipal;

}

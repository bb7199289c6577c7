package com.SOLVETRO.brain.dao.domain.business;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 人才基本信息
 */
@TableName("talent_info")
@Data
@EqualsAndHashCode(callSuper = true)
public class TalentBasic extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;

    /** 姓名 **/
    private String name;

    /** 单位id **/
    private String unitId;

    /** 职称 **/
    private String title;

    /** 人才分类等级 **/
    private String classifyGrade;
}

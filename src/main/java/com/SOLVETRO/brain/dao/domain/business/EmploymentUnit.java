package com.SOLVETRO.brain.dao.domain.business;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 工作单位
 */
@TableName("employment_unit")
@Data
@EqualsAndHashCode(callSuper = true)
public class EmploymentUnit extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;
}

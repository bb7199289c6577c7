package com.SOLVETRO.brain.dao.domain.system;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统参数类型
 */
@TableName("sys_param_type")
@Data
@EqualsAndHashCode(callSuper = true)
public class SysParamType extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;

    /** 类型名称 **/
    private String typeName;

    /** 排序 **/
    private Integer sortOrder;
}

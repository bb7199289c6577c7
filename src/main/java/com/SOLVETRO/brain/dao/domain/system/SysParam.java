package com.SOLVETRO.brain.dao.domain.system;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统参数
 */
@TableName("sys_param")
@Data
@EqualsAndHashCode(callSuper = true)
public class SysParam extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;

    /** 参数类型编码（见ParamTypeEnum） **/
    private String paramType;

    /** 参数名称 **/
    private String paramName;

    /** 参数值 **/
    private String paramValue;

    /** 数据类型 **/
    private String dataType;

    /** 排序 **/
    private Integer sortOrder;

    /** 状态 **/
    private Integer status;

    /** 备注 **/
    private String remark;
}

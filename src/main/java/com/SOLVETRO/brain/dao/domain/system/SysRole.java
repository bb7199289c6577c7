package com.SOLVETRO.brain.dao.domain.system;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统角色
 */
@TableName("sys_role")
@Data
@EqualsAndHashCode(callSuper = true)
public class SysRole extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;

    /** 角色名称 **/
    private String roleName;

    /** 角色编码 **/
    private String roleCode;

    /** 登录端（2任意端，1仅loginType为1的请求） **/
    private Integer loginType;

    /** 状态（1启用，0禁用） **/
    private Integer status;

    /** 排序 **/
    private Integer sort;
}

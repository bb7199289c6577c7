package com.SOLVETRO.brain.dao.domain.system;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统权限
 */
@TableName("sys_permission")
@Data
@EqualsAndHashCode(callSuper = true)
public class SysPermission extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;

    /** 父权限id，根节点为null **/
    private String parentId;

    /** 权限名称 **/
    private String permissionName;

    /** 权限编码 **/
    private String permissionCode;

    /** 权限类型（1、2为菜单，3为按钮） **/
    private Integer permissionType;

    /** 路由地址 **/
    private String path;

    /** 图标 **/
    private String icon;

    /** 排序 **/
    private Integer sort;
}

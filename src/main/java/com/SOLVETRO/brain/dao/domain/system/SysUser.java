/*
 * Maps a sys_user row, with the common flag and creation time inherited from BaseEntity. getUserId
 * exposes the primary key under a second property name for code that reads users by userId.
 */
package com.SOLVETRO.brain.dao.domain.system;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统用户
 */
@TableName("sys_user")
@Data
@EqualsAndHashCode(callSuper = true)
public class SysUser extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;

    /** 用户名 **/
    private String username;

    /** 密码（BCrypt） **/
    private String password;

    /** 真实姓名 **/
    private String realName;

    /** 状态 **/
    private Integer status;

    /** 最后登录时间 **/
    private LocalDateTime lastLoginTime;

    /** 最后登录IP **/
    private String lastLoginIp;

    /**
     * 用户ID，即主键id
     */
    public String getUserId() {
        // No field backs this getter, so it always follows id and has no matching setter.
        return id;
    }
}

/*
 * Maps one row of the project_initiation table for MyBatis-Plus, with id as its key, while Lombok
 * generates accessors plus equals and hashCode that also compare the BaseEntity fields; start and
 * end dates travel as yyyy-MM-dd text in JSON and in bound request parameters.
 */
package com.SOLVETRO.brain.dao.domain.business;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * projectStatus holds a text stage label, apart from the Integer status field; projectAccount is a
 * BigDecimal, so amounts avoid floating-point rounding.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("project_initiation")
public class ProjectInitiation extends BaseEntity {
    //ID
    @TableId
    private String id;

    //项目批准号
    private String projectProposalNumber;

    //项目名称
    private String projectName;

    //项目来源
    private String projectFrom;

    //项目类型
    private String projectType;

    //项目经费来源
    private String fundingFrom;

    //承担单位ID
    private String undertakingUnitId;

    //项目金额
    private BigDecimal projectAccount;

    //开始时间
    @JsonFormat(pattern = "yyyy-MM-dd")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate startTime;

    //结束时间
    @JsonFormat(pattern = "yyyy-MM-dd")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate endTime;

    //项目状态(已立项待审核/进行中/通过/未通过)
    private String projectStatus;

    //项目状态
    private Integer status;
}

/*
 * Records an honorary title granted to a talent, stored as a row of honorary_title. Its shape is
 * that of AcademicAward without the award level.
 */
package com.SOLVETRO.brain.dao.domain.business;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * awardTime accepts and emits only the yyyy-MM-dd form, in both JSON and Spring parameter binding.
 * equals and hashCode also take BaseEntity's result into account.
 */
@TableName(value = "honorary_title")
@Data
@EqualsAndHashCode(callSuper = true)
public class HonoraryTitle extends BaseEntity {
    /**
     * 唯一标识
     */
    @TableId
    private String id;

    /**
     * talent_info主键
     */
    private String talentId;

    /**
     * 荣誉称号
     */
    private String honorTitle;

    /**
     * 获奖时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate awardTime;

    /**
     * 奖项颁发单位
     */
    private String awardingAgency;
}

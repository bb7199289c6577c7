/*
 * Holds one academic award belonging to a talent, as a MyBatis-Plus row of academic_award. The
 * same object is also read and written as JSON and bound from Spring request data.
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
 * Lombok generates the accessors, and its equals and hashCode first defer to BaseEntity's
 * versions. Two awards therefore match only when the inherited state and every field here both
 * match.
 */
@TableName("academic_award")
@Data
@EqualsAndHashCode(callSuper = true)
public class AcademicAward extends BaseEntity {
    /**
     * 唯一标识
     */
    @TableId(value = "id")
    private String id;

    /**
     * talent_info主键
     */
    private String talentId;

    /**
     * 奖项名称
     */
    private String awardName;

    /**
     * 奖项等级
     */
    private String awardLevel;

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

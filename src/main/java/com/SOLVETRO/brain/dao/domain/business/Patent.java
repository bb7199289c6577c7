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
 * @description 专利表
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("patent")
public class Patent extends BaseEntity {
    //ID
    @TableId
    private String id;

    //人才ID
    private String talentId;

    //专利名称
    private String patentName;

    //专利号
    private String patentNumber;

    //受理时间(申请时间)
    @JsonFormat(pattern = "yyyy-MM-dd")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate applicationTime;

    //授权时间
    @JsonFormat(pattern = "yyyy-MM-dd")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate authorizationTime;

    //状态（是否授权）
    private String status;
}

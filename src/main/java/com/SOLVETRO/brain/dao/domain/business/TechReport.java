package com.SOLVETRO.brain.dao.domain.business;

import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 技术报告实体
 */
@TableName("tech_report")
@Data
@EqualsAndHashCode(callSuper = true)
public class TechReport extends BaseEntity {

    /** 主键id **/
    @TableId
    private String id;

    /** 项目ID **/
    private String projectId;

    /** 技术报告名称（中文） **/
    private String reportNameCn;

    /** 技术报告名称（英文） **/
    private String reportName;

    /** 作者（中文） **/
    private String authorCn;

    /** 作者（英文） **/
    private String authorEn;

    /** 作者单位（中文） **/
    private String workplaceCn;

    /** 作者单位（英文） **/
    private String workplaceEn;

    /** 关键词（中文） **/
    private String keywordCn;

    /** 关键词（英文） **/
    private String keywordEn;

    /** 报告摘要（中文） **/
    private String summaryCn;

    /** 报告摘要（英文） **/
    private String summaryEn;

    /** 报告成文时间 **/
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private LocalDateTime writingTime;

    /** 呈报机构 **/
    private String institution;

    /** 报告类型 **/
    private String reportType;

    /** 呈报渠道 **/
    private String channel;

    /** 是否公开 **/
    private String isPublic;

    /** 报告状态 **/
    private String status;

    /** 报告存储路径 **/
    private String reportPath;

}

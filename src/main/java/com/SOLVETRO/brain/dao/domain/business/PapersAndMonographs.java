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
 * @description 论文及专著表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("papers_and_monographs")
public class PapersAndMonographs extends BaseEntity {
    //ID
    @TableId
    private String id;

    //人才ID
    private String talentId;

    //论文/专著名称
    private String title;

    //发表时间
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime publicationTime;

    //期刊名称
    private String journalName;

    //卷号
    private String volumeNumber;

    //期号
    private String issueNumber;

    //页码范围
    private String pageRange;

    //DOI
    private String doi;

    //成果类型（如论文/专著）
    private String workType;

    //状态（及待审核状态）
    private Integer status;
}

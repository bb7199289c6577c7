/*
 * Describes one company linked to a talent through talentId, stored as a MyBatis-Plus row of
 * enterprise_info. Columns follow the field names through MyBatis-Plus's default camel-case to
 * underscore mapping. establishmentDate travels as four-digit-year, month and day text in both
 * JSON and Spring request binding.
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

@TableName("enterprise_info")
@EqualsAndHashCode(callSuper = true)
@Data
public class EnterpriseInfo extends BaseEntity {
    /**
     * 主键
     */
    @TableId
    private String id;

    /**
     * 纳税人识别号
     */
    private String taxpayerId;

    /**
     * 公司名称
     */
    private String companyName;

    /**
     * 公司法人性质
     */
    private String companyType;

    /**
     * 高新企业认证
     */
    private Integer isHighTechCertified;

    /**
     * 资质证书
     */
    private String qualificationCertificate;

    /**
     * 公司经营状态
     */
    private String companyStatus;

    /**
     * 人才ID
     */
    private String talentId;

    /**
     * 注册资本
     */
    private String registeredCapital;

    /**
     * 公司地址
     */
    private String companyAddress;

    /**
     * 省份
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 区县
     */
    private String district;

    /**
     * 所属行业
     */
    private String industry;

    /**
     * 成立日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate establishmentDate;

    /**
     * 员工规模
     */
    private Integer employeeCount;

    /**
     * 公司网址
     */
    private String website;

    /**
     * 经营范围
     */
    private String businessScope;

    /**
     * 联系电话
     */
    private String contactPhone;

    /**
     * 联系邮箱
     */
    private String contactEmail;
}

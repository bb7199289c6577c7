/*
 * Lists the parameter type codes the system knows, each with a display name; every code equals its
 * constant's name. ParamCacheManager walks all of them to preload and to clear the parameter
 * cache, so adding a constant adds a type to both.
 */
package com.SOLVETRO.brain.common.enums;

/**
 * 系统参数类型枚举
 * 用于统一管理参数类型的code和名称
 * 注意：单位类别即单位类型(UNIT_TYPE)
 */
public enum ParamTypeEnum {
    
    // 人才管理
    SEX("SEX", "性别"),
    EDUCATION("EDUCATION", "学历"),
    TITLE("TITLE", "职称"),
    POLITICAL_STATUS("POLITICAL_STATUS", "政治面貌"),
    ETHNICITY("ETHNICITY", "民族"),
    MARITAL_STATUS("MARITAL_STATUS", "婚姻状况"),
    HEALTH_STATUS("HEALTH_STATUS", "健康状况"),
    WORK_STATUS("WORK_STATUS", "工作状态"),
    
    // 项目管理
    PROJECT_TYPE("PROJECT_TYPE", "项目类型"),
    PROJECT_LEVEL("PROJECT_LEVEL", "项目级别"),
    PROJECT_STATUS("PROJECT_STATUS", "项目状态"),
    
    // 成果管理
    AWARD_LEVEL("AWARD_LEVEL", "获奖级别"),
    AWARD_TYPE("AWARD_TYPE", "获奖类型"),
    PATENT_TYPE("PATENT_TYPE", "专利类型"),
    PATENT_STATUS("PATENT_STATUS", "专利状态"),
    PAPER_TYPE("PAPER_TYPE", "论文类型"),
    PAPER_LEVEL("PAPER_LEVEL", "论文级别"),
    MONOGRAPH_TYPE("MONOGRAPH_TYPE", "著作类型"),
    
    // 单位管理
    UNIT_TYPE("UNIT_TYPE", "单位类型"),
    UNIT_NATURE("UNIT_NATURE", "单位性质"),
    UNIT_SCALE("UNIT_SCALE", "单位规模"),
    UNIT_INDUSTRY("UNIT_INDUSTRY", "单位行业"),
    UNIT_REGION("UNIT_REGION", "单位地区"),
    UNIT_STATUS("UNIT_STATUS", "单位状态");
    
    /**
     * code is what ParamCacheManager appends to its cache key prefixes and passes to the service.
     */
    private final String code;
    private final String name;
    
    ParamTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * 根据code获取枚举
     * 
     * @param code 参数类型code
     * @return ParamTypeEnum
     */
    public static ParamTypeEnum getByCode(String code) {
        // Linear search with exact, case-sensitive matching; an unknown code or null returns null
        // instead of throwing, e.g. "education" finds nothing.
        for (ParamTypeEnum type : values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }
}

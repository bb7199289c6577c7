/*
 * Maps each academic title to a code, a display name, a string value and a sort number; for every
 * constant the value is the sort number written as a string. Lookups go by code or by value, each
 * a linear scan over all constants.
 */
package com.SOLVETRO.brain.common.enums;

/**
 * 职称枚举
 * 用于统一管理职称的code、名称和数值
 */
public enum TitleEnum {


    PROFESSOR("PROFESSOR", "教授", "1", 1),
    ASSOCIATE_PROFESSOR("ASSOCIATE_PROFESSOR", "副教授", "2", 2),
    LECTURER("LECTURER", "讲师", "3", 3),
    ASSISTANT("ASSISTANT", "助教", "4", 4),
    RESEARCHER("RESEARCHER", "研究员", "5", 5),
    ASSOCIATE_RESEARCHER("ASSOCIATE_RESEARCHER", "副研究员", "6", 6),
    ASSISTANT_RESEARCHER("ASSISTANT_RESEARCHER", "助理研究员", "7", 7),
    OTHER("OTHER", "其他", "8", 8);
    
    private final String code;
    private final String name;
    private final String value;
    private final Integer sort;
    
    /**
     * sort is a boxed Integer equal to the numeric form of value for each constant.
     */
    TitleEnum(String code, String name, String value, Integer sort) {
        this.code = code;
        this.name = name;
        this.value = value;
        this.sort = sort;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getName() {
        return name;
    }
    
    public String getValue() {
        return value;
    }
    
    public Integer getSort() {
        return sort;
    }
    
    /**
     * 根据code获取枚举
     * 
     * @param code 职称code
     * @return TitleEnum
     */
    public static TitleEnum getByCode(String code) {
        for (TitleEnum title : values()) {
            if (title.getCode().equals(code)) {
                return title;
            }
        }
        return null;
    }

    /**
     * 根据value获取枚举
     *
     * @param value 职称value
     * @return TitleEnum
     */
    public static TitleEnum getByValue(String value) {
        // Matching is exact string equality, so "1" finds PROFESSOR but "01" finds nothing; null
        // and unknown values return null.
        for (TitleEnum title : values()) {
            if (title.getValue().equals(value)) {
                return title;
            }
        }
        return null;
    }
}

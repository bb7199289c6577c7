/*
 * MyBatis-Plus mapper for TalentReport link rows, adding nothing beyond BaseMapper's methods.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.relation.TalentReport;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TalentReportMapper extends BaseMapper<TalentReport> {
}

/*
 * Exposes the inherited BaseMapper operations for TechReport and declares no queries of its own.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.TechReport;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TechReportMapper extends BaseMapper<TechReport> {

}

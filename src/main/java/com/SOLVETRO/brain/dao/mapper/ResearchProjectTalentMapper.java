/*
 * Accesses ResearchProjectTalent link rows solely through the generic methods BaseMapper supplies.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.relation.ResearchProjectTalent;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ResearchProjectTalentMapper extends BaseMapper<ResearchProjectTalent> {
}

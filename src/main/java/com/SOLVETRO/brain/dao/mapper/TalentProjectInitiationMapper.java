/*
 * Handles TalentProjectInitiation link rows entirely through the CRUD methods inherited from
 * BaseMapper.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.relation.TalentProjectInitiation;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TalentProjectInitiationMapper extends BaseMapper<TalentProjectInitiation> {
}

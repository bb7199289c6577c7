/*
 * Handles PatentTalent link rows with BaseMapper's generic methods; @Mapper registers it with
 * MyBatis.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.relation.PatentTalent;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PatentTalentMapper extends BaseMapper<PatentTalent> {
}

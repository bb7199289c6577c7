/*
 * Reads and writes PapersAndMonographsTalent link rows using only BaseMapper's inherited methods,
 * such as selectList with a query wrapper.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.relation.PapersAndMonographsTalent;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PapersAndMonographsTalentMapper extends BaseMapper<PapersAndMonographsTalent> {
}

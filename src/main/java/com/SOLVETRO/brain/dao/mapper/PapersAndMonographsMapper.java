/*
 * Provides the inherited BaseMapper operations for PapersAndMonographs entities and declares no
 * extra methods.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.PapersAndMonographs;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PapersAndMonographsMapper extends BaseMapper<PapersAndMonographs> {
}

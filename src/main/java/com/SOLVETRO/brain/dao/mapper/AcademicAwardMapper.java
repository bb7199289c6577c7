/*
 * Exposes BaseMapper's inherited CRUD methods for AcademicAward; @Mapper marks it for MyBatis
 * mapper scanning.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.AcademicAward;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AcademicAwardMapper extends BaseMapper<AcademicAward> {
}

/*
 * Provides ReviewExperience persistence through BaseMapper's generic CRUD methods, with no custom
 * queries.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.ReviewExperience;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ReviewExperienceMapper extends BaseMapper<ReviewExperience> {
}

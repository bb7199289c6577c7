/*
 * Declares no methods itself; ProjectInitiation rows are accessed through the CRUD operations
 * inherited from BaseMapper.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.ProjectInitiation;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProjectInitiationMapper extends BaseMapper<ProjectInitiation> {
}

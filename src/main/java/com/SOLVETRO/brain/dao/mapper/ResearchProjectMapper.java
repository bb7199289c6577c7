/*
 * Gives ResearchProject entities the standard BaseMapper insert, select, update and delete
 * operations.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.ResearchProject;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ResearchProjectMapper extends BaseMapper<ResearchProject> {
}

/*
 * Inherits all of its insert, select, update and delete methods for EmploymentUnit from
 * BaseMapper.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.EmploymentUnit;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface EmploymentUnitMapper extends BaseMapper<EmploymentUnit> {
}

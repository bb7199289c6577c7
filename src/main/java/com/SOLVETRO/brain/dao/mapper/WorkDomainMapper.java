/*
 * Gives WorkDomain entities generic insert, select, update and delete through BaseMapper.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.WorkDomain;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WorkDomainMapper extends BaseMapper<WorkDomain> {
}

/*
 * Mapper for SysParamType that relies only on BaseMapper's inherited CRUD operations.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.system.SysParamType;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysParamTypeMapper extends BaseMapper<SysParamType> {
}

/*
 * Generic BaseMapper access to SysParam rows; no custom statements are declared.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.system.SysParam;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysParamMapper extends BaseMapper<SysParam> {

}

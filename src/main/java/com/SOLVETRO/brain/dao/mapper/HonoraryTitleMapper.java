/*
 * MyBatis-Plus mapper for HonoraryTitle, relying entirely on the CRUD methods inherited from
 * BaseMapper.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.HonoraryTitle;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface HonoraryTitleMapper extends BaseMapper<HonoraryTitle> {
}

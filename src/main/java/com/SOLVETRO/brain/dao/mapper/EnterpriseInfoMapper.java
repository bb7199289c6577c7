/*
 * Gives EnterpriseInfo the generic BaseMapper operations and adds no queries or SQL of its own.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.EnterpriseInfo;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface EnterpriseInfoMapper extends BaseMapper<EnterpriseInfo> {
}

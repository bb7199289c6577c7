/*
 * Gives TalentBasic rows the generic BaseMapper CRUD operations and declares nothing more.
 */
package com.SOLVETRO.brain.dao.mapper;

import com.SOLVETRO.brain.dao.domain.business.TalentBasic;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TalentBasicMapper extends BaseMapper<TalentBasic> {

}

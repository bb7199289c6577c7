/*
 * Declares TalentBasic queries by name, unit id, title and classify grade, each returning a list,
 * plus an update, beside MyBatis-Plus IService CRUD.
 */
package com.SOLVETRO.brain.service;

import com.SOLVETRO.brain.dao.domain.business.TalentBasic;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface TalentBasicService extends IService<TalentBasic> {

    List<TalentBasic> getByName(String name);

    List<TalentBasic> getByUnitId(String unitId);

    List<TalentBasic> getByTitle(String title);

    List<TalentBasic> getByClassifyGrade(String classifyGrade);

    boolean updateTalent(TalentBasic talent);
}

/*
 * Declares lookups of system parameters by type code, of one value by type and name, and of
 * several types at once, plus an update, on top of MyBatis-Plus IService CRUD.
 */
package com.SOLVETRO.brain.service;

import com.SOLVETRO.brain.dao.domain.system.SysParam;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface SysParamService extends IService<SysParam> {

    Map<String, String> getParamsByType(String typeCode);

    String getParamValue(String typeCode, String paramName);

    boolean updateParam(SysParam param);

    List<SysParam> listByType(String typeCode);

    Map<String, List<SysParam>> getParamsByTypes(List<String> typeCodes);
}

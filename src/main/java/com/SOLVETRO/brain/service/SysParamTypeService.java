/*
 * Declares listing of all parameter types, lookup by type name and update, beside the generic CRUD
 * inherited from MyBatis-Plus IService.
 */
package com.SOLVETRO.brain.service;

import com.SOLVETRO.brain.dao.domain.system.SysParamType;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface SysParamTypeService extends IService<SysParamType> {

    List<SysParamType> listAll();

    SysParamType getByTypeName(String typeName);

    boolean updateParamType(SysParamType paramType);
}

package com.SOLVETRO.brain.dao.domain.base;

import lombok.Data;

/**
 * 关联表实体的父类
 */
@Data
public class BaseRelationEntity {
}

/*
 * Reads and updates parameter types. Both reads filter to rows whose flag is 0 and carry
 * RedisCache annotations with an 86400-second (one day) expiry. updateParamType deletes the list
 * key and the name key through RedisUtils, but only after updateById succeeds.
 */
package com.SOLVETRO.brain.service.impl;

import com.SOLVETRO.brain.common.annotation.RedisCache;
import com.SOLVETRO.brain.common.utils.RedisUtils;
import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.SOLVETRO.brain.dao.domain.system.SysParamType;
import com.SOLVETRO.brain.dao.mapper.SysParamTypeMapper;
import com.SOLVETRO.brain.service.SysParamTypeService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysParamTypeServiceImpl extends ServiceImpl<SysParamTypeMapper, SysParamType> implements SysParamTypeService {

    @Resource
    private RedisUtils redisUtils;
    @Autowired
    private ObjectMapper objectMapper;

    //查找列表接口(带缓存，缓存1天)
    @Override
    @RedisCache(key = "sys:param:type:list", expire = 86400)
    public List<SysParamType> listAll() {
        LambdaQueryWrapper<SysParamType> wrapper = new LambdaQueryWrapper<>();
        // Ordered ascending by sortOrder; the list key has no argument part, so one cached list
        // serves every caller.
        wrapper.eq(BaseEntity::getFlag, 0)
                .orderByAsc(SysParamType::getSortOrder);
        return list(wrapper);
    }

    @Override
    @RedisCache(key = "sys:param:type:name:#{typeName}", expire = 86400)
    public SysParamType getByTypeName(String typeName) {
        LambdaQueryWrapper<SysParamType> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(SysParamType::getTypeName, typeName)
                .eq(BaseEntity::getFlag, 0);
        // With a single wrapper argument, MyBatis-Plus getOne throws when several matching rows
        // share the name and returns null when none match.
        return getOne(wrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateParamType(SysParamType paramType) {
        // updateById returns false when no row has the entity's id, and then nothing is evicted.
        boolean result = updateById(paramType);
        // These literal keys mirror the @RedisCache keys above with the "cache:" prefix that
        // RedisCacheAspect adds, so change both together. Eviction uses the name on the argument,
        // so it must carry the type name that was cached.
        if (result) {
            // 更新成功后删除相关缓存
            redisUtils.delete("cache:sys:param:type:list");
            redisUtils.delete("cache:sys:param:type:name:" + paramType.getTypeName());
        }
        return result;
    }
}

/*
 * Runs TalentBasic list queries by name substring, unit id, title and classification grade. Each
 * query is limited to rows with flag 0, sorts newest createTime first, and is cached by
 * @RedisCache with expire 3600. updateTalent writes through updateById and, on success, deletes
 * the cached lists by key pattern so that the getters reload from the database.
 */
package com.SOLVETRO.brain.service.impl;

import com.SOLVETRO.brain.common.annotation.RedisCache;
import com.SOLVETRO.brain.common.utils.RedisUtils;
import com.SOLVETRO.brain.dao.domain.base.BaseEntity;
import com.SOLVETRO.brain.dao.domain.business.TalentBasic;
import com.SOLVETRO.brain.dao.mapper.TalentBasicMapper;
import com.SOLVETRO.brain.service.TalentBasicService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TalentBasicServiceImpl extends ServiceImpl<TalentBasicMapper, TalentBasic> implements TalentBasicService {

    /**
     * Used only by updateTalent, for the pattern deletes.
     */
    @Resource
    private RedisUtils redisUtils;

    @Override
    @RedisCache(key = "business:basic:%s${#name}", expire = 3600)
    public List<TalentBasic> getByName(String name) {
        LambdaQueryWrapper<TalentBasic> wrapper = new LambdaQueryWrapper<>();
        // MyBatis-Plus like wraps the value in % on both sides, so "Li" matches any name
        // containing "Li", such as "Lin".
        wrapper.like(TalentBasic::getName, name)
               .eq(BaseEntity::getFlag, 0)
               .orderByDesc(BaseEntity::getCreateTime);
        return list(wrapper);
    }

    @Override
    @RedisCache(key = "business:unit:%s${#unitId}", expire = 3600)
    public List<TalentBasic> getByUnitId(String unitId) {
        LambdaQueryWrapper<TalentBasic> wrapper = new LambdaQueryWrapper<>();
        // Unlike getByName, this is an exact match on unitId; getByTitle and getByClassifyGrade
        // below match exactly as well.
        wrapper.eq(TalentBasic::getUnitId, unitId)
               .eq(BaseEntity::getFlag, 0)
               .orderByDesc(BaseEntity::getCreateTime);
        return list(wrapper);
    }

    @Override
    @RedisCache(key = "business:talent:info:title:${#title}", expire = 3600)
    public List<TalentBasic> getByTitle(String title) {
        LambdaQueryWrapper<TalentBasic> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TalentBasic::getTitle, title)
               .eq(BaseEntity::getFlag, 0)
               .orderByDesc(BaseEntity::getCreateTime);
        return list(wrapper);
    }

    @Override
    @RedisCache(key = "business:talent:info:grade:${#classifyGrade}", expire = 3600)
    public List<TalentBasic> getByClassifyGrade(String classifyGrade) {
        LambdaQueryWrapper<TalentBasic> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TalentBasic::getClassifyGrade, classifyGrade)
               .eq(BaseEntity::getFlag, 0)
               .orderByDesc(BaseEntity::getCreateTime);
        return list(wrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateTalent(TalentBasic talent) {
        // The deleted patterns reuse the prefixes of the @RedisCache templates on the getters, so a
        // change to either side must be made in both. Every cached list of each kind is dropped,
        // so lists under the old values and partial-name searches go too.
        boolean result = updateById(talent);
        // When updateById reports no row changed, the cached lists are kept and false is returned.
        if (result) {
            redisUtils.deleteByPattern("business:basic:%s*");
            redisUtils.deleteByPattern("business:unit:%s*");
            redisUtils.deleteByPattern("business:talent:info:title:*");
            redisUtils.deleteByPattern("business:talent:info:grade:*");
        }
        return result;
    }
}

/*
 * Serves system parameters grouped by type code, reading ParamCacheManager first and querying the
 * database by type code on a miss. getParamsByType and getParamValue build on listByType, and
 * getParamsByTypes calls listByType once per code, so every read passes through the same cache.
 * updateParam is the only write and evicts its type's cache after a successful update.
 */
package com.SOLVETRO.brain.service.impl;

import com.SOLVETRO.brain.common.cache.ParamCacheManager;
import com.SOLVETRO.brain.dao.domain.system.SysParam;
import com.SOLVETRO.brain.dao.mapper.SysParamMapper;
import com.SOLVETRO.brain.service.SysParamService;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysParamServiceImpl extends ServiceImpl<SysParamMapper, SysParam> implements SysParamService {

    @Resource
    private ParamCacheManager paramCacheManager;

    /**
     * 根据参数类型getParamsByType
     */
    @Override
    public Map<String, String> getParamsByType(String typeCode) {
        // 从缓存获取
        Map<String, String> paramMap = paramCacheManager.getParamMap(typeCode);
        // A null map from the cache is a miss; the map is then rebuilt from listByType, which may
        // itself be served from the cached list.
        if (paramMap == null) {
            // 缓存未命中，查询数据库
            List<SysParam> params = listByType(typeCode);
            // When two parameters share a name, the first value is kept. A null parameter value
            // is kept as null.
            paramMap = params.stream()
                    .collect(HashMap::new,
                            (map, p) -> { if (!map.containsKey(p.getParamName())) map.put(p.getParamName(), p.getParamValue()); },
                            HashMap::putAll);
            // 缓存结果
            paramCacheManager.cacheParamList(typeCode, params);
        }
        return paramMap;
    }

    @Override
    public String getParamValue(String typeCode, String paramName) {
        Map<String, String> paramMap = getParamsByType(typeCode);
        // Returns null both when the name is absent and when its stored value is null;
        // getParamsByType never returns null, so no check precedes get.
        return paramMap.get(paramName);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateParam(SysParam param) {
        boolean result = updateById(param);
        // Eviction is skipped when updateById reports no change, and it uses the type on the
        // argument, so param must carry its type code.
        if (result) {
           //更新后清除缓存
            paramCacheManager.removeParamCache(param.getParamType());
        }
        return result;
    }

    /**
     * 查询参数type
     */
    @Override
    public List<SysParam> listByType(String typeCode) {
        // 从缓存获取
        List<SysParam> params = paramCacheManager.getParamList(typeCode);
        if (params == null) {
            // 缓存未命中，查询数据库
            LambdaQueryWrapper<SysParam> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(SysParam::getParamType, typeCode);
            params = list(wrapper);
            // 缓存结果
            paramCacheManager.cacheParamList(typeCode, params);
        }
        return params;
    }

    @Override
    public Map<String, List<SysParam>> getParamsByTypes(List<String> typeCodes) {
        // Null or empty input returns the immutable Collections.emptyMap, which callers must not
        // add to.
        if (typeCodes == null || typeCodes.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, List<SysParam>> result = new HashMap<>();
        // A repeated code keeps one entry: [A, B, A] yields two keys, with A resolved twice
        // through listByType.
        for (String typeCode : typeCodes) {
            List<SysParam> params = listByType(typeCode);
            result.put(typeCode, params);
        }
        return result;
    }
}

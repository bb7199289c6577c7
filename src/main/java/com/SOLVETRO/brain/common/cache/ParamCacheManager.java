/*
 * Keeps system parameters in Redis in two forms per type code: the full SysParam list under
 * sys:param:list:<type> and a name-to-value map under sys:param:type:<type>. At startup init
 * fetches every type listed in ParamTypeEnum in one service call and writes both forms through
 * cacheParamList, the only writer in this class. getParamList reads the list form, rebuilds
 * Map-shaped entries as SysParam and rewrites both keys, and deletes both when the stored value is
 * unusable. removeParamCache and removeAllParamCache always delete the two forms together so they
 * stay in step.
 */
package com.SOLVETRO.brain.common.cache;

import com.SOLVETRO.brain.common.enums.ParamTypeEnum;
import com.SOLVETRO.brain.dao.domain.system.SysParam;
import com.SOLVETRO.brain.service.SysParamService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 参数缓存管理类
 * 专门用于系统参数的缓存管理，提供参数字典缓存的加载、获取和清理功能
 * 系统参数是相对静态的数据，适合使用缓存提高访问性能
 * 支持列表格式和键值对格式的缓存，适应不同的使用场景
 */
@Component
public class ParamCacheManager {

    /**
     * Values come back as whatever this template's serializer produces, which is why getParamList
     * accepts both SysParam and Map elements.
     */
    @Resource(name = "paramRedisTemplate")
    private RedisTemplate<String, Object> redisTemplate;

    // 延迟加载SysParamService
    @Resource
    @Lazy
    private SysParamService sysParamService;

    /**
     * 缓存键
     * PARAM_LIST_CACHE_KEY: 存储完整参数对象列表
     * PARAM_CACHE_KEY: 存储键值对格式的参数映射
     */
    private static final String PARAM_CACHE_KEY = "sys:param:type:";
    /**
     * Both prefixes get the type code appended, e.g. EDUCATION gives sys:param:type:EDUCATION and
     * sys:param:list:EDUCATION; they equal RedisKeyConstants.PARAM_TYPE and PARAM_LIST and the
     * literals in CacheCleanUtils, so a change here must be made there too.
     */
    private static final String PARAM_LIST_CACHE_KEY = "sys:param:list:";

    @PostConstruct
    public void init() {
        // 获取所有参数类型
        List<String> typeCodes = Arrays.stream(ParamTypeEnum.values())
                .map(ParamTypeEnum::getCode)
                .collect(Collectors.toList());

        // 调用批量查询方法
        Map<String, List<SysParam>> paramMap = sysParamService.getParamsByTypes(typeCodes);

        // 遍历结果，批量加载到缓存
        paramMap.forEach(this::cacheParamList);
    }

    /**
     * 缓存参数列表和键值对映射
     * 同时生成两种格式的缓存，以适应不同的查询需求
     *
     * @param typeCode 参数类型
     * @param params   参数列表
     */
    public void cacheParamList(String typeCode, List<SysParam> params) {
        // A null list writes nothing and leaves existing keys as they are; an empty list stores an
        // empty list and an empty map.
        if (params != null) {
            // 缓存参数列表，适用于需要完整参数信息的场景
            redisTemplate.opsForValue().set(PARAM_LIST_CACHE_KEY + typeCode, params);
            // 将参数列表转换为键值对格式，适用于快速查找参数值的场景
            Map<String, String> paramValueMap = params.stream()
                    .collect(HashMap::new,
                            (map, p) -> { if (!map.containsKey(p.getParamName())) map.put(p.getParamName(), p.getParamValue()); },
                            HashMap::putAll);
            // The map keeps the first value seen for each name, e.g. entries (A,1) then (A,2) give
            // {A=1}. Both keys are written with a plain set, so they have no expiry and stay until
            // removed.
            redisTemplate.opsForValue().set(PARAM_CACHE_KEY + typeCode, paramValueMap);
        }
    }

    /**
     * 获取参数列表
     * 从缓存中获取指定类型的参数列表；元素为Map时转换为SysParam并写回缓存，
     * 缓存不存在、读取失败或类型不匹配时返回null
     *
     * @param typeCode 参数类型
     * @return 参数列表
     */
    @SuppressWarnings("unchecked")
    public List<SysParam> getParamList(String typeCode) {
        // 捕获读取或反序列化异常，避免应用异常终止
        Object cached;
        try {
            cached = redisTemplate.opsForValue().get(PARAM_LIST_CACHE_KEY + typeCode);
        } catch (RuntimeException e) {
            // 删除损坏的缓存键，防止下次继续失败
            removeParamCache(typeCode);
            // The removal covers both the list and the map key, and the caller gets null, the same
            // result as a missing key.
            return null;
        }
        if (cached == null) {
            return null;
        }

        // 如果已经是 List 类型，进一步检查元素类型
        if (cached instanceof List) {
            List<?> rawList = (List<?>) cached;
            // Only the first element decides: an empty list, or one starting with a SysParam, is
            // returned as stored without checking the rest.
            if (rawList.isEmpty() || rawList.get(0) instanceof SysParam) {
                return (List<SysParam>) cached;
            }
            // 常见情况：Redis 通过 Jackson 反序列化为 LinkedHashMap 列表
            if (rawList.get(0) instanceof Map) {
                // Each Map entry is rebuilt field by field; non-Map items are skipped, so the
                // result can be shorter than the cached list.
                List<SysParam> converted = new ArrayList<>(rawList.size());
                for (Object item : rawList) {
                    if (!(item instanceof Map)) {
                        continue;
                    }
                    Map<?, ?> map = (Map<?, ?>) item;
                    SysParam p = new SysParam();
                    Object v;
                    if ((v = map.get("paramType")) != null) {
                        p.setParamType(String.valueOf(v));
                    }
                    if ((v = map.get("paramName")) != null) {
                        p.setParamName(String.valueOf(v));
                    }
                    if ((v = map.get("paramValue")) != null) {
                        p.setParamValue(String.valueOf(v));
                    }
                    if ((v = map.get("dataType")) != null) {
                        p.setDataType(String.valueOf(v));
                    }
                    // sortOrder and status are kept only when numeric: 3 stays 3, while the string
                    // "3" becomes null.
                    if ((v = map.get("sortOrder")) != null) {
                        p.setSortOrder(v instanceof Number ? ((Number) v).intValue() : null);
                    }
                    if ((v = map.get("status")) != null) {
                        p.setStatus(v instanceof Number ? ((Number) v).intValue() : null);
                    }
                    if ((v = map.get("remark")) != null) {
                        p.setRemark(String.valueOf(v));
                    }
                    converted.add(p);
                }
                // 将转换后的结果覆盖写回缓存，后续直接使用
                cacheParamList(typeCode, converted);
                // The write-back also rebuilds the name-to-value map from the converted list, so
                // both keys reflect the repaired data.
                return converted;
            }
        }

        // 否则当作不可用缓存，移除并返回 null
        removeParamCache(typeCode);
        // Reached when the value is not a List or its first element is neither SysParam nor Map.
        return null;
    }

    /**
     * 获取参数映射
     * 从缓存中获取指定类型的参数键值对映射
     * 返回的是参数名称到参数值的映射，便于快速查找
     *
     * @param typeCode 参数类型
     * @return 参数映射，key为参数名称，value为参数值
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> getParamMap(String typeCode) {
        // Returns the stored map unconverted, or null when the key is absent; unlike getParamList
        // it does no repair or deletion.
        return (Map<String, String>) redisTemplate.opsForValue().get(PARAM_CACHE_KEY + typeCode);
    }

    /**
     * 移除参数缓存
     * 清除指定类型的所有缓存，包括列表和映射两种格式
     *
     * @param typeCode 参数类型
     */
    public void removeParamCache(String typeCode) {
        // 清除两种格式的缓存，确保数据一致性
        redisTemplate.delete(PARAM_LIST_CACHE_KEY + typeCode);
        redisTemplate.delete(PARAM_CACHE_KEY + typeCode);
    }

    /**
     * 移除所有参数缓存
     * 清除所有参数类型的缓存
     * 使用keys命令需要注意在大数据量下可能影响性能
     */
    public void removeAllParamCache() {
        // 方法1：直接遍历所有类型清除缓存
        Arrays.stream(ParamTypeEnum.values()).map(ParamTypeEnum::getCode).forEach(this::removeParamCache);

        // 方法2：使用模式匹配清除缓存（能清除未定义在枚举中的类型）
        Set<String> listKeys = redisTemplate.keys(PARAM_LIST_CACHE_KEY + "*");
        // The enum pass covers known types; these pattern scans also reach type codes not in
        // ParamTypeEnum, and the empty check skips a delete call with nothing to remove.
        if (listKeys != null && !listKeys.isEmpty()) {
            redisTemplate.delete(listKeys);
        }

        Set<String> mapKeys = redisTemplate.keys(PARAM_CACHE_KEY + "*");
        if (mapKeys != null && !mapKeys.isEmpty()) {
            redisTemplate.delete(mapKeys);
        }
    }
}

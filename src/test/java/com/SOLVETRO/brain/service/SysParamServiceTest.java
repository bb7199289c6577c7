/*
 * Tests the parameter services against the shared database and Redis. Reads by type must return
 * only that type's parameters and keep serving cached values after a direct updateById, while
 * updateParam must make the next read current. Parameter types must list in ascending sortOrder
 * without rows whose flag is 1, and updateParamType must change that order.
 */
package com.SOLVETRO.brain.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.SOLVETRO.brain.BrainTestBase;
import com.SOLVETRO.brain.dao.domain.system.SysParam;
import com.SOLVETRO.brain.dao.domain.system.SysParamType;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class SysParamServiceTest extends BrainTestBase {

    @Resource
    private SysParamService paramService;

    @Resource
    private SysParamTypeService paramTypeService;

    private SysParam addParam(String type, String name, String value) {
        SysParam param = new SysParam();
        param.setParamType(type);
        param.setParamName(name);
        param.setParamValue(value);
        paramService.save(param);
        return param;
    }

    /**
     * flag 1 marks the type as deleted, given that BaseEntity treats 0 as not deleted.
     */
    private SysParamType addType(int sortOrder, int flag) {
        SysParamType type = new SysParamType();
        type.setTypeName(unique("type_"));
        type.setSortOrder(sortOrder);
        type.setFlag(flag);
        paramTypeService.save(type);
        return type;
    }

    @Test
    void paramsByTypeAreServedFromRedisOnceCached() {
        String type = unique("T_");
        String other = unique("T_");
        SysParam first = addParam(type, "a", "1");
        addParam(type, "b", "2");
        addParam(other, "c", "3");

        // Only type's own parameters appear; c belongs to other and must be left out.
        assertEquals(Map.of("a", "1", "b", "2"), paramService.getParamsByType(type));
        assertEquals("2", paramService.getParamValue(type, "b"));
        assertEquals(Set.of("a", "b"), paramService.listByType(type).stream().map(SysParam::getParamName).collect(Collectors.toSet()));
        // The result is keyed by type code, with each type's full SysParam list.
        Map<String, List<SysParam>> both = paramService.getParamsByTypes(List.of(type, other));
        assertEquals(2, both.get(type).size());
        assertEquals("3", both.get(other).get(0).getParamValue());

        first.setParamValue("changed behind the cache");
        paramService.updateById(first);
        // updateById writes to the database without clearing the cache, so the cached value 1 is
        // still returned.
        assertEquals("1", paramService.getParamValue(type, "a"));

        String unset = unique("T_");
        addParam(unset, "n", null);
        // A fresh type with a null value shows that a stored null comes back as null, not as an
        // empty string.
        assertNull(paramService.getParamValue(unset, "n"));
    }

    @Test
    void updateParamChangesTheNextValue() {
        String type = unique("T_");
        SysParam param = addParam(type, "a", "1");
        assertEquals("1", paramService.getParamValue(type, "a"));
        param.setParamValue("2");
        // Unlike updateById, updateParam makes the next read return 2, so it refreshes or clears
        // that type's cached entry.
        paramService.updateParam(param);
        assertEquals("2", paramService.getParamValue(type, "a"));
    }

    @Test
    void paramTypesListedLiveByOrderAndUpdated() {
        SysParamType second = addType(2, 0);
        SysParamType first = addType(1, 0);
        addType(0, 1);
        // The flag 1 type with sortOrder 0 would sort first if it were listed, so its absence
        // shows deleted types are filtered. The exact two-item list expects no other undeleted
        // types to exist.
        assertEquals(List.of(first.getId(), second.getId()), ids(paramTypeService.listAll()));
        assertEquals(second.getId(), paramTypeService.getByTypeName(second.getTypeName()).getId());

        second.setSortOrder(0);
        paramTypeService.updateParamType(second);
        // Moving second from 2 to 0 places it ahead of first, which has 1, and the list reflects
        // this right after the update.
        assertEquals(List.of(second.getId(), first.getId()), ids(paramTypeService.listAll()));
    }

    private static List<String> ids(List<SysParamType> types) {
        // Keeps the list order, so assertions compare ordering as well as membership.
        return types.stream().map(SysParamType::getId).collect(Collectors.toList());
    }
}

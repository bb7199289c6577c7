/*
 * Runs without Spring. The lookups need exact matches: codes are compared case-sensitively, a null
 * code gives null, and values are compared as strings.
 */
package com.SOLVETRO.brain.common.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class EnumLookupTest {

    @Test
    void lookupsByCodeAndValue() {
        assertEquals(ParamTypeEnum.UNIT_TYPE, ParamTypeEnum.getByCode("UNIT_TYPE"));
        assertNull(ParamTypeEnum.getByCode("unit_type"));
        assertEquals(TitleEnum.ASSOCIATE_PROFESSOR, TitleEnum.getByCode("ASSOCIATE_PROFESSOR"));
        assertNull(TitleEnum.getByCode(null));
        assertEquals(TitleEnum.LECTURER, TitleEnum.getByValue("3"));
        // 03 is not 3 as a string, so a value with a leading zero finds no title.
        assertNull(TitleEnum.getByValue("03"));
    }
}

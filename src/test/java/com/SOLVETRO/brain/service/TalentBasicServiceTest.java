/*
 * Checks the talent lookups by name, unit, title and grade. Each lookup returns only rows with
 * flag 0, newest creation time first, and an update is seen by the next lookup. A unique tag built
 * into every field keeps each test's rows apart from the rest of the table.
 */
package com.SOLVETRO.brain.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.SOLVETRO.brain.BrainTestBase;
import com.SOLVETRO.brain.dao.domain.business.TalentBasic;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class TalentBasicServiceTest extends BrainTestBase {

    @Resource
    private TalentBasicService talentService;

    /**
     * Builds a talent whose unit, title and grade are the tag behind a fixed prefix, dates it
     * hoursAgo hours back, sets the given flag and saves it.
     */
    private TalentBasic addTalent(String tag, String name, int hoursAgo, int flag) {
        TalentBasic talent = new TalentBasic();
        talent.setName(name);
        talent.setUnitId("unit" + tag);
        talent.setTitle("title" + tag);
        talent.setClassifyGrade("grade" + tag);
        talent.setFlag(flag);
        talent.setCreateTime(LocalDateTime.now().minusHours(hoursAgo));
        talentService.save(talent);
        return talent;
    }

    private static List<String> ids(List<TalentBasic> talents) {
        return talents.stream().map(TalentBasic::getId).collect(Collectors.toList());
    }

    @Test
    void lookupsReturnLiveRowsNewestFirst() {
        String tag = unique("");
        TalentBasic older = addTalent(tag, "Older " + tag + " A", 2, 0);
        TalentBasic newer = addTalent(tag, "Newer " + tag + " B", 1, 0);
        // This row matches every lookup but has flag 1, so no lookup returns it.
        addTalent(tag, "Deleted " + tag, 0, 1);
        List<String> expected = List.of(newer.getId(), older.getId());

        // Name lookup matches part of the name. The tag alone finds both live rows, newer (1 hour
        // old) before older (2 hours old), while the tag plus " A" finds only older.
        assertEquals(expected, ids(talentService.getByName(tag)));
        assertEquals(List.of(older.getId()), ids(talentService.getByName(tag + " A")));
        assertEquals(expected, ids(talentService.getByUnitId("unit" + tag)));
        assertEquals(expected, ids(talentService.getByTitle("title" + tag)));
        assertEquals(expected, ids(talentService.getByClassifyGrade("grade" + tag)));
    }

    @Test
    void updateTalent() {
        String tag = unique("");
        TalentBasic talent = addTalent(tag, "Name " + tag, 0, 0);
        // The old title is looked up before the update, so the empty result after it shows that
        // the change is visible to later lookups.
        talentService.getByTitle("title" + tag);
        talent.setTitle("professor" + tag);
        assertTrue(talentService.updateTalent(talent));
        assertEquals(List.of(talent.getId()), ids(talentService.getByTitle("professor" + tag)));
        assertTrue(talentService.getByTitle("title" + tag).isEmpty());
    }
}

/*
 * Writes an award, a patent and a patent-talent link under one unique talent id, then reads them
 * back. Dates must survive the database round trip, the stored row must come back with flag 0, and
 * JSON from the application's ObjectMapper must write dates as yyyy-MM-dd text and read back to an
 * equal object. The link must be found by talent id and lead back to its patent.
 */
package com.SOLVETRO.brain.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.SOLVETRO.brain.BrainTestBase;
import com.SOLVETRO.brain.dao.domain.business.AcademicAward;
import com.SOLVETRO.brain.dao.domain.business.Patent;
import com.SOLVETRO.brain.dao.domain.relation.PatentTalent;
import com.SOLVETRO.brain.dao.mapper.AcademicAwardMapper;
import com.SOLVETRO.brain.dao.mapper.PatentMapper;
import com.SOLVETRO.brain.dao.mapper.PatentTalentMapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDate;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class BusinessRecordMapperTest extends BrainTestBase {

    @Resource
    private AcademicAwardMapper awardMapper;

    @Resource
    private PatentMapper patentMapper;

    @Resource
    private PatentTalentMapper patentTalentMapper;

    @Resource
    private ObjectMapper objectMapper;

    @Test
    void recordsAndTalentLinksRoundTrip() throws Exception {
        String talentId = unique("talent_");
        AcademicAward award = new AcademicAward();
        award.setTalentId(talentId);
        award.setAwardName("Award");
        award.setAwardTime(LocalDate.of(2021, 9, 1));
        awardMapper.insert(award);

        AcademicAward stored = awardMapper.selectById(award.getId());
        assertEquals(LocalDate.of(2021, 9, 1), stored.getAwardTime());
        // The test never sets flag, so the 0 must come from the insert path or the table.
        assertEquals(0, stored.getFlag());
        String json = objectMapper.writeValueAsString(stored);
        // The json text is included in the failure message, so a wrong date format shows up
        // directly in the test report.
        assertTrue(json.contains("\"awardTime\":\"2021-09-01\""), json);
        assertEquals(stored, objectMapper.readValue(json, AcademicAward.class));

        Patent patent = new Patent();
        patent.setTalentId(talentId);
        patent.setPatentName("Patent");
        patent.setApplicationTime(LocalDate.of(2020, 1, 2));
        patentMapper.insert(patent);
        PatentTalent link = new PatentTalent();
        link.setTalentId(talentId);
        link.setPatentId(patent.getId());
        patentTalentMapper.insert(link);

        // The method reference resolves to the talent_id column; the unique talent id means this
        // link must be the only match.
        List<PatentTalent> links = patentTalentMapper.selectList(
                new LambdaQueryWrapper<PatentTalent>().eq(PatentTalent::getTalentId, talentId));
        assertEquals(List.of(link), links);
        // Following the link's patentId back to the patent shows that the link stored the
        // generated patent id.
        assertEquals(LocalDate.of(2020, 1, 2), patentMapper.selectById(links.get(0).getPatentId()).getApplicationTime());
    }
}

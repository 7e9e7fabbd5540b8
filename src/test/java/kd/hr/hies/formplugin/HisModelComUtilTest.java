/*
 * Calls HisModelComUtil directly and checks several things: the conditions under which
 * beforeQueryRefBdCom leaves the filters alone, how an effective date is read, and how per-key
 * conditions, date windows and master-row filters are assembled. Each test starts from freshly
 * registered host metadata. Filters are compared through their printed form, so each expected
 * string follows the order in which the conditions are joined.
 */
package kd.hr.hies.formplugin;

import static kd.hr.hies.example.HostExample.ENTITY;
import static kd.hr.hies.example.HostExample.bill;
import static kd.hr.hies.example.HostExample.val;
import static kd.hr.hies.formplugin.Fixture.TODAY;
import static kd.hr.hies.formplugin.Fixture.date;
import static kd.hr.hies.formplugin.Fixture.lookup;
import static kd.hr.hies.formplugin.Fixture.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import com.alibaba.fastjson.JSON;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.domain.service.impl.newhismodel.HisCommonService;
import kd.hr.hies.example.HostExample;
import kd.hr.hies.formplugin.hismodel.common.HisModelBeforeQueryRefBdEventArgs;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;
import kd.hr.impt.business.ImportServiceHelper;
import kd.hr.impt.core.validate.dto.BaseDataWrapping;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the lookups rest on. */
class HisModelComUtilTest {

    @BeforeEach
    void register() {
        Fixture.register();
    }

    /**
     * A lookup of demo_position carrying one enable filter; each case in the gate test changes one
     * part of it.
     */
    private static HisModelBeforeQueryRefBdEventArgs args(String entityId, String fieldId) {
        HisModelBeforeQueryRefBdEventArgs args = new HisModelBeforeQueryRefBdEventArgs();
        args.setEntityId(entityId);
        args.setFieldId(fieldId);
        args.setBaseDataName("demo_position");
        args.setFilters(new QFilter[] {new QFilter("enable", "=", "1")});
        return args;
    }

    @Test
    void gatesLeaveTheFiltersAsTheyWere() {
        HisModelBeforeQueryRefBdEventArgs noFilters = args(ENTITY, "position");
        noFilters.setFilters(new QFilter[0]);
        // An empty filter array is enough on its own to make the call return false.
        assertFalse(HisModelComUtil.beforeQueryRefBdCom(noFilters, false));
        for (HisModelBeforeQueryRefBdEventArgs blank : Arrays.asList(args(" ", "position"), args(ENTITY, ""))) {
            assertFalse(HisModelComUtil.beforeQueryRefBdCom(blank, false));
            assertEquals("enable = '1'", blank.getFilters()[0].toString());
        }
        // When demo_position is mapped to a template other than the host's, the rewrite is also
        // switched off.
        HisCommonService.ENTITY_TPL.put("demo_position", "other_tpl");
        HisModelBeforeQueryRefBdEventArgs otherTemplate = args(ENTITY, "position");
        assertFalse(HisModelComUtil.beforeQueryRefBdCom(otherTemplate, false));
        assertEquals("enable = '1'", otherTemplate.getFilters()[0].toString());
        // The history data is cleared only now, so each earlier case returns false because of its
        // own change and not because no history data is present.
        ImportServiceHelper.HIS_BASE_DATA.clear();
        HisModelBeforeQueryRefBdEventArgs noHistory = args(ENTITY, "position");
        assertFalse(HisModelComUtil.beforeQueryRefBdCom(noHistory, false));
        assertEquals("enable = '1'", noHistory.getFilters()[0].toString());
    }

    @Test
    void lineTimeSequenceEntityDatesByItsOwnBsed() {
        // After the host entity is registered under the template, the window is dated by the
        // bill's own bsed (2026-03-01) and not by its effdate (2026-05-01).
        HisCommonService.ENTITY_TPL.put(ENTITY, HostExample.TPL);
        kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs args = lookup(new kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs(), "position");
        args.setImportInvoke(true);
        args.setBillDataList(Collections.singletonList(bill("{'bsed':'2026-03-01','effdate':'2026-05-01'}")));
        args.setSourceCondition(Collections.singletonList(val("P1")));
        new HisModelComHRImptPlugin().beforeQueryRefBd(args);
        // The key condition is built on a 1=1 seed, the window is joined after it, and the
        // datastatus condition comes last.
        assertEquals("1=1 AND number = 'P1' AND " + window("2026-03-01") + " AND datastatus in ('1', '2')", args.getFilters()[0].toString());
    }

    @Test
    void effectiveDateIsTheDayReadOrToday() {
        // A datetime string is cut down to its day; an unparsable value, a missing key, a null
        // field name, or a source that answers null all fall back to today.
        assertEquals(date("2026-03-01"), HisModelComUtil.getEffDate(JSON.parseObject("{'effdate':'2026-03-01 10:30:00'}"), "effdate"));
        assertEquals(date(TODAY), HisModelComUtil.getEffDate(JSON.parseObject("{'effdate':'not a date'}"), "effdate"));
        assertEquals(date(TODAY), HisModelComUtil.getEffDate(JSON.parseObject("{}"), "effdate"));
        assertEquals(date(TODAY), HisModelComUtil.getEffDate(JSON.parseObject("{'effdate':'2026-03-01'}"), null));
        assertEquals(date(TODAY), HisModelComUtil.getEffDate(name -> null, "effdate"));
    }

    @Test
    void billsOfOneKeyShareOneConditionWithTheirDateWindowsOred() {
        // Three bills for the keys P1, P1 and P2: the two P1 bills must share one number condition
        // with their windows joined by OR, and the bill that has no effdate gives P2 today's
        // window.
        String filter = HisModelComUtil.buildBasicQFilter("effdate",
                Arrays.asList(bill("{'effdate':'2026-03-01'}"), bill("{'effdate':'2026-05-01'}"), bill("{}")),
                Arrays.asList(val("P1"), val("P1"), val("P2"))).toString();
        // Splitting on the condition and subtracting one from the piece count gives how many times
        // it occurs; the expected count is exactly one.
        assertEquals(1, filter.split("number = 'P1'", -1).length - 1, filter);
        // The pattern accepts either date first, so it holds whatever order the two windows are
        // joined in.
        assertTrue(filter.matches(".*number = 'P1' AND \\(bsed <= 2026-0[35]-01 AND bsled >= 2026-0[35]-01 OR \\(bsed <= 2026-0[35]-01.*"), filter);
        assertTrue(filter.contains("number = 'P2' AND " + window(TODAY)), filter);
    }

    @Test
    void dataControlDatesAreOredOntoTheMasterSeed() {
        // With no dates, only id = masterid is joined onto the seed.
        assertEquals("number = 'P1' AND id = masterid",
                HisModelComUtil.addDataCtrlDateFilter(Collections.emptySet(), new QFilter("number", "=", "P1")).toString());
        // With dates, each day adds a firstbsed bound joined by OR after id = masterid, and all of
        // them sit inside one bracketed group.
        String filter = HisModelComUtil.addDataCtrlDateFilter(new HashSet<>(Arrays.asList(date("2026-03-01"), date("2026-05-01"))),
                new QFilter("number", "=", "P1")).toString();
        assertTrue(filter.startsWith("number = 'P1' AND (id = masterid OR firstbsed <= 2026-0"), filter);
        assertTrue(filter.contains("firstbsed <= 2026-03-01") && filter.contains("firstbsed <= 2026-05-01"), filter);
        // A null date set adds nothing to the seed and does not fail.
        assertEquals("number = 'P1'", HisModelComUtil.addDateFilter(null, new QFilter("number", "=", "P1")).toString());
    }

    @Test
    void keyMappingSkipsBillsOfAnotherEntity() {
        // Registering demo_other makes the bill's top-level key a known entity; because that
        // entity is not ENTITY, the P1 under it gives no date.
        MetadataServiceHelper.ENTITY_TYPES.put("demo_other", new MainEntityType("demo_other"));
        assertTrue(HisModelComUtil.getKeyMappingDates(ENTITY, "position", "effdate",
                Collections.singletonList(bill("{'demo_other':{'position':{'number':'P1'}}}")), "number",
                new BaseDataWrapping("demo_position", null)).isEmpty());
    }
}

/*
 * Runs the four history-model plug-ins (bill export, bill import, entry export, entry import)
 * through their events on freshly registered host metadata. The lookup tests read back the
 * rewritten filters in printed form. The other tests check what the events change in place: the
 * success keys of an import result, the header captions, the written cells, and the list of unique
 * fields.
 */
package kd.hr.hies.formplugin;

import static kd.hr.hies.example.HostExample.ENTITY;
import static kd.hr.hies.example.HostExample.bill;
import static kd.hr.hies.example.HostExample.row;
import static kd.hr.hies.example.HostExample.val;
import static kd.hr.hies.formplugin.Fixture.date;
import static kd.hr.hies.formplugin.Fixture.lookup;
import static kd.hr.hies.formplugin.Fixture.window;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.KeyValue;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.hr.expt.common.plugin.BeforeShowConfirmMessageEventArgs;
import kd.hr.expt.common.plugin.HRExportPlugin;
import kd.hr.hies.common.enu.OprCategory;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImportContext;
import kd.hr.impt.common.plugin.AfterCallOperationEventArgs;
import kd.hr.impt.common.plugin.AfterLoadStartPageEventArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hr.impt.core.validate.dto.BaseDataContainer;
import kd.hr.impt.core.validate.dto.BaseDataWrapping;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeCreateHeaderColumnEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeWriteDataEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.HREntryExportPlugin;
import kd.hrmp.hies.entry.common.plugin.impt.AfterInitContextArgs;
import kd.hrmp.hies.entry.common.plugin.impt.HREntryImportPlugin;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plug-ins' events, called as the host calls them. */
class HisModelPluginsTest {

    /**
     * JUnit Jupiter creates a new test instance for each test, so every test gets new plug-ins;
     * afterImport depends on both of its calls reaching the same import plug-in.
     */
    private final HRExportPlugin export = new HisModelComHRExptPlugin();
    private final HRImportPlugin imports = new HisModelComHRImptPlugin();
    private final HREntryExportPlugin entryExport = new HisModelEntryComHRExptPlugin();
    private final HREntryImportPlugin entryImport = new HisModelEntryComHRImptPlugin();

    @BeforeEach
    void register() {
        Fixture.register();
    }

    @Test
    void exportLookupRewritesVersionsOrTakesMasterDataAndDeduplicates() {
        kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs version = lookup(new kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs(), "position");
        // The second filter has iscurrentversion two levels down, which shows that the rewrite
        // also reaches nested conditions.
        version.setFilters(new QFilter[] {new QFilter("iscurrentversion", "=", "1"),
                new QFilter("enable", "=", "1").and(new QFilter("a", "=", 1).and(new QFilter("iscurrentversion", "=", "1")))});
        export.beforeQueryRefBd(version);
        // The datastatus condition is joined onto the first filter only; in the nested filter only
        // the value is flipped.
        assertEquals("iscurrentversion = '0' AND datastatus in ('1', '2')", version.getFilters()[0].toString());
        assertEquals("enable = '1' AND (a = 1 AND iscurrentversion = '0')", version.getFilters()[1].toString());
        kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs after = new kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs();
        // Two of the three rows match in both number and name, and P1/Clerk stays separate from
        // P1/Manager, so a row counts as a duplicate only when both values match.
        after.setDatas(new DynamicObject[] {row("P1", "Manager"), row("P1", "Manager"), row("P1", "Clerk")});
        export.afterQueryRefBd(after);
        assertEquals(2, after.getDatas().length);

        // org takes the other path: it gets no version rewrite, and only id = masterid is joined
        // onto the plain filter.
        kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs business = lookup(new kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs(), "org");
        export.beforeQueryRefBd(business);
        assertEquals("enable = '1' AND id = masterid", business.getFilters()[0].toString());
    }

    @Test
    void importLookupBuildsOneConditionPerKeyFromTheBills() {
        // Bills and conditions are paired by position: P1 with 2026-03-01 and P2 with 2026-05-01.
        List<ImportBillData> bills = Arrays.asList(bill("{'effdate':'2026-03-01'}"), bill("{'effdate':'2026-05-01'}"));
        List<Map<String, Object>> conditions = Arrays.asList(val("P1"), val("P2"));
        for (String field : new String[] {"position", "org"}) {
            kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs args = lookup(new kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs(), field);
            args.setImportInvoke(true);
            args.setBillDataList(bills);
            args.setSourceCondition(conditions);
            imports.beforeQueryRefBd(args);
            String filter = args.getFilters()[0].toString();
            // position gets date windows followed by a datastatus condition; org gets master rows
            // or rows whose firstbsed is on or before the bill's date.
            if ("position".equals(field)) {
                assertTrue(filter.contains("number = 'P1' AND " + window("2026-03-01")), filter);
                assertTrue(filter.contains("number = 'P2' AND " + window("2026-05-01")), filter);
                assertTrue(filter.endsWith(") AND datastatus in ('1', '2')"), filter);
            } else {
                assertTrue(filter.contains("number = 'P1' AND (id = masterid OR firstbsed <= 2026-03-01)"), filter);
                assertTrue(filter.contains("number = 'P2' AND (id = masterid OR firstbsed <= 2026-05-01)"), filter);
            }
            // For both fields the per-key conditions, each starting with 1=1, are joined by OR.
            assertTrue(filter.contains(") OR (1=1 AND number = 'P"), filter);
        }
    }

    @Test
    void importResultKeysAreReshapedByImportType() {
        // DELETE reduces 7, 7, 9 to the distinct keys 7 and 9. NEW with 7, 7, 9 keeps only 9, the
        // key that has a bill number, while a lone 7 with no bill number is kept.
        assertEquals(Arrays.asList(7L, 9L), afterImport(OprCategory.DELETE, 7L, 7L, 9L));
        assertEquals(Collections.singletonList(9L), afterImport(OprCategory.NEW, 7L, 7L, 9L));
        assertEquals(Collections.singletonList(7L), afterImport(OprCategory.NEW, 7L));
    }

    /**
     * afterCallOperation receives only the result, so beforeCallOperation must run first to hand
     * the import type from the context to the same plug-in; the success-key list is a mutable copy
     * because it is reshaped in place, and 9 always maps to B009.
     */
    private List<Object> afterImport(OprCategory type, Object... successPkIds) {
        OperationResult result = new OperationResult();
        result.setSuccessPkIds(new ArrayList<>(Arrays.asList(successPkIds)));
        result.getBillNos().put(9L, "B009");
        imports.beforeCallOperation(new BeforeCallOperationEventArgs(new ImportContext(type.getValue()), null));
        imports.afterCallOperation(new AfterCallOperationEventArgs(result));
        return result.getSuccessPkIds();
    }

    @Test
    void importStartPageEnablesModelSelection() {
        AfterLoadStartPageEventArgs args = new AfterLoadStartPageEventArgs();
        imports.afterLoadStartPage(args);
        assertTrue(args.isEnableSelectModelItem());
        assertTrue(args.isEnableSelectModelView());
    }

    @Test
    void exportConfirmMessageRunsTheDefaultHandling() {
        // Checks only that the default handling runs without throwing on empty arguments.
        assertDoesNotThrow(() -> export.beforeShowConfirmMessage(new BeforeShowConfirmMessageEventArgs()));
    }

    @Test
    void entryExportHeaderPutsTheBoidColumnFirst() {
        // For entryentity, a boid caption with the entry-sequence column info is inserted at the
        // front and the given captions move back; another entry keeps its own captions.
        List<KeyValue> captions = header("entryentity");
        assertEquals("entryboid", captions.get(0).getKey());
        assertEquals("Entry boid", captions.get(0).getValue());
        assertEquals("entryentityseq", captions.get(0).getColumnInfo()[0]);
        assertEquals("name", captions.get(1).getKey());
        assertEquals("seq", header("otherentry").get(0).getKey());
    }

    /**
     * The list is mutable because the event inserts into the list it receives.
     */
    private List<KeyValue> header(String entryKey) {
        List<KeyValue> captions = new ArrayList<>(Arrays.asList(new KeyValue("seq", "Seq", null, 0), new KeyValue("name", "Name", null, 1)));
        entryExport.beforeCreateHeaderColumn(new BeforeCreateHeaderColumnEventArgs(ENTITY, entryKey, captions));
        return captions;
    }

    @Test
    void entryExportRowsGetTheBoidCell() {
        // The header event is called first, as in an export, before any rows are written.
        header("entryentity");
        CellStyle style = new HSSFWorkbook().createCellStyle();
        // The second row's seq cell has a null style, yet both boid cells must hold the first
        // row's style object, which is then reused for the later row.
        List<Map<String, Object>> rows = Arrays.asList(writeRow(1001L, style), writeRow(1002L, null));
        entryExport.beforeWriteData(new BeforeWriteDataEventArgs(rows));
        for (int i = 0; i < rows.size(); i++) {
            Map<?, ?> cell = (Map<?, ?>) ((Map<?, ?>) rows.get(i).get("cells")).get("entryboidext");
            assertEquals(String.valueOf(1001L + i), cell.get("val"));
            assertSame(style, cell.get("style"));
            assertEquals(0, cell.get("seq"));
        }
    }

    /**
     * A row as the export writes it: the data object holding entryboid is stored under obj, and
     * the cells map holds a seq cell with its style.
     */
    private static Map<String, Object> writeRow(long boid, CellStyle style) {
        DynamicObject obj = new DynamicObject();
        obj.set("entryboid", boid);
        Map<String, Object> cells = new HashMap<>();
        cells.put("seq", Collections.singletonMap("style", style));
        Map<String, Object> row = new HashMap<>();
        row.put("obj", obj);
        row.put("cells", cells);
        return row;
    }

    @Test
    void entryImportMakesTheBoidTheOnlyUniqueField() {
        // The list is mutable because the event replaces its contents: for entryentity, entryboid
        // becomes the only unique field, and for another entry the list stays as given.
        List<String> withBoid = new ArrayList<>(Arrays.asList("number", "name"));
        entryImport.afterInitContext(new AfterInitContextArgs(ENTITY, "entryentity", withBoid));
        assertEquals(Collections.singletonList("entryboid"), withBoid);
        List<String> without = new ArrayList<>(Arrays.asList("number", "name"));
        entryImport.afterInitContext(new AfterInitContextArgs(ENTITY, "otherentry", without));
        assertEquals(Arrays.asList("number", "name"), without);
    }

    @Test
    void entryLookupsAndTheDateOfTheFormOntoTheFirstFilter() {
        // On export the entry lookup gains only the datastatus condition and no date.
        kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs exported = lookup(new kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs(), "position");
        entryExport.beforeQueryRefBd(exported);
        assertEquals("enable = '1' AND datastatus in ('1', '2')", exported.getFilters()[0].toString());

        // On import, the effdate read from the form model (2026-03-01) sets the window for
        // position and the firstbsed bound for org, both joined onto the first filter.
        String[] expected = {"enable = '1' AND " + window("2026-03-01") + " AND datastatus in ('1', '2')",
                "enable = '1' AND (id = masterid OR firstbsed <= 2026-03-01)"};
        String[] fields = {"position", "org"};
        for (int i = 0; i < fields.length; i++) {
            kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs args = lookup(new kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs(), fields[i]);
            args.setImportInvoke(true);
            // The form model is a lambda that answers only for effdate and returns null for every
            // other name.
            args.setDataModel(name -> "effdate".equals(name) ? date("2026-03-01") : null);
            entryImport.beforeQueryRefBd(args);
            assertEquals(expected[i], args.getFilters()[0].toString());
        }
        kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs after = new kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs();
        after.setDatas(new DynamicObject[] {row("P1", "Manager"), row("P1", "Manager")});
        entryImport.afterQueryRefBd(after);
        // These arguments name no field, and both equal rows are kept.
        assertEquals(2, after.getDatas().length, "a business lookup keeps its rows");
    }

    @Test
    void keyMappingHelpersForOtherCallers() {
        // One bill holding the host entity as a list of rows; its entryentity holds the positions
        // P1, P2 and P3, all dated by the row's effdate.
        List<ImportBillData> bills = Collections.singletonList(bill("{'" + ENTITY + "':[{'effdate':'2026-03-01','entryentity':"
                + "[{'position':{'number':'P1'}},{'position':{'number':'P2'}},{'position':{'number':'P3'}}]}]}"));
        // P1's where entry also carries $bdSplit, which does not appear in the built filter.
        BaseDataWrapping wrapping = new BaseDataWrapping("demo_position", "entryentity");
        Map<String, Object> where = new HashMap<>();
        where.put("number", "P1");
        where.put("$bdSplit", "#");
        wrapping.getWhereMap().put("P1", where);
        wrapping.getWhereMap().put("P2", Collections.singletonMap("number", "P2"));
        wrapping.getQueryKeys().put("number", "boid.number");
        BaseDataContainer container = new BaseDataContainer();
        // P2 is already present in the container.
        container.putBaseDataDy("demo_position", "P2", new DynamicObject());

        // Every key found in the bill gets a date set, including P3, which has no where entry.
        Map<Object, Set<Date>> dates = HisModelComUtil.getKeyMappingDates(ENTITY, "position", "effdate", bills, "number", wrapping);
        assertEquals(3, dates.size());
        assertEquals(Collections.singleton(date("2026-03-01")), dates.get("P3"));
        // The filter names only P1, the one key that has a where entry and is not already in the
        // container, and it writes the key through its query key, boid.number.
        assertEquals("boid.number = 'P1' AND " + window("2026-03-01"), HisModelComUtil.buildBasicQFilter(container, wrapping, dates).toString());
        assertEquals("boid.number = 'P1' AND (id = masterid OR firstbsed <= 2026-03-01)",
                HisModelComUtil.buildDataCtrlBasicQFilter(container, wrapping, dates).toString());

        Date day = date("2026-05-01");
        // The overload that takes a fixed day walks every entity key of the bill, whether it holds
        // one object or a list of rows, and skips a position that has no number; that leaves two
        // keys, both dated with the given day.
        Map<Object, Set<Date>> fixed = HisModelComUtil.getKeyMappingDates("position", day,
                Arrays.asList(bill("{'a':{'position':{'number':'P1'}},'b':[{'position':{'number':'P2'}},{'position':{}}]}")), "number");
        assertEquals(2, fixed.size());
        assertEquals(Collections.singleton(day), fixed.get("P2"));
    }
}

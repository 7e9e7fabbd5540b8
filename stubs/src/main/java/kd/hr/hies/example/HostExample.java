/*
 * Plays the import/export framework that loads these plug-ins: it fills the platform stand-ins'
 * metadata, creates the four plug-ins, calls their events through the plug-in interfaces in the
 * host's order with events it builds, and prints what came back. Names are made up for the example.
 */
package kd.hr.hies.example;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.KeyValue;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.hr.expt.common.plugin.BeforeShowConfirmMessageEventArgs;
import kd.hr.expt.common.plugin.HRExportPlugin;
import kd.hr.hbp.business.domain.model.newhismodel.HisBaseDataInfoBo;
import kd.hr.hbp.business.domain.service.impl.newhismodel.HisCommonService;
import kd.hr.hbp.common.constants.newhismodel.EnumEntityTpl;
import kd.hr.hies.common.enu.OprCategory;
import kd.hr.hies.common.plugin.BaseAfterQueryRefBdEventArgs;
import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;
import kd.hr.hies.formplugin.HisModelComHRExptPlugin;
import kd.hr.hies.formplugin.HisModelComHRImptPlugin;
import kd.hr.hies.formplugin.HisModelEntryComHRExptPlugin;
import kd.hr.hies.formplugin.HisModelEntryComHRImptPlugin;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;
import kd.hr.impt.business.ImportServiceHelper;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImportContext;
import kd.hr.impt.common.plugin.AfterCallOperationEventArgs;
import kd.hr.impt.common.plugin.AfterLoadStartPageEventArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;
import kd.hr.impt.core.validate.dto.BaseDataContainer;
import kd.hr.impt.core.validate.dto.BaseDataWrapping;
import kd.hrmp.hies.entry.business.ExportEntryDataHelper;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeCreateHeaderColumnEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeWriteDataEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.HREntryExportPlugin;
import kd.hrmp.hies.entry.common.plugin.impt.AfterInitContextArgs;
import kd.hrmp.hies.entry.common.plugin.impt.HREntryImportPlugin;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class HostExample {

    public static final String ENTITY = "demo_employee";
    public static final String TPL = EnumEntityTpl.LINETIMESEQ_TPL.getNumber();

    public static void main(String[] args) {
        register();
        HRExportPlugin export = new HisModelComHRExptPlugin();
        HRImportPlugin imports = new HisModelComHRImptPlugin();
        HREntryExportPlugin entryExport = new HisModelEntryComHRExptPlugin();
        HREntryImportPlugin entryImport = new HisModelEntryComHRImptPlugin();
        List<ImportBillData> bills = Arrays.asList(bill("{'effdate':'2026-03-01'}"),
                bill("{'effdate':'2026-05-01'}"), bill("{}"));
        List<Map<String, Object>> conditions = Arrays.asList(val("P1"), val("P1"), val("P2"));

        // "" is a lookup without a field id: its filters stay as they were
        for (String field : new String[] {"position", "org", ""}) {
            kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs before = lookup(new kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs(), field);
            export.beforeQueryRefBd(before);
            kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs after = rows(new kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs());
            export.afterQueryRefBd(after);
            print("export lookup " + field, before, after);

            kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs importBefore = lookup(new kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs(), field);
            importBefore.setImportInvoke(true);
            importBefore.setBillDataList(bills);
            importBefore.setSourceCondition(conditions);
            imports.beforeQueryRefBd(importBefore);
            kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs importAfter = rows(new kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs());
            imports.afterQueryRefBd(importAfter);
            print("import lookup " + field, importBefore, importAfter);

            kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs entryBefore = lookup(new kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs(), field);
            entryExport.beforeQueryRefBd(entryBefore);
            kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs entryAfter = rows(new kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs());
            entryExport.afterQueryRefBd(entryAfter);
            print("entry export lookup " + field, entryBefore, entryAfter);

            kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs entryImportBefore = lookup(new kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs(), field);
            entryImportBefore.setImportInvoke(true);
            entryImportBefore.setDataModel(name -> "effdate".equals(name) ? new Date(1780000000000L) : null);
            entryImport.beforeQueryRefBd(entryImportBefore);
            kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs entryImportAfter = rows(new kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs());
            entryImport.afterQueryRefBd(entryImportAfter);
            print("entry import lookup " + field, entryImportBefore, entryImportAfter);
        }

        for (OprCategory type : OprCategory.values()) {
            OperationResult result = new OperationResult();
            result.setSuccessPkIds(new ArrayList<>(Arrays.asList(7L, 7L, 9L)));
            result.getBillNos().put(9L, "B009");
            imports.beforeCallOperation(new BeforeCallOperationEventArgs(new ImportContext(type.getValue()), bills));
            imports.afterCallOperation(new AfterCallOperationEventArgs(result));
            System.out.println(type + " import, success keys [7, 7, 9] -> " + result.getSuccessPkIds());
        }

        AfterLoadStartPageEventArgs startPage = new AfterLoadStartPageEventArgs();
        imports.afterLoadStartPage(startPage);
        System.out.println("start page: select model item " + startPage.isEnableSelectModelItem()
                + ", select model view " + startPage.isEnableSelectModelView());

        export.beforeShowConfirmMessage(new BeforeShowConfirmMessageEventArgs());
        System.out.println("confirm message: default handling ran");

        for (String entryKey : new String[] {"entryentity", "otherentry"}) {
            List<KeyValue> captions = new ArrayList<>(Arrays.asList(new KeyValue("seq", "Seq", null, 0),
                    new KeyValue("name", "Name", null, 1)));
            entryExport.beforeCreateHeaderColumn(new BeforeCreateHeaderColumnEventArgs(ENTITY, entryKey, captions));
            StringBuilder header = new StringBuilder();
            captions.forEach(c -> header.append(c.getKey()).append('=').append(c.getValue()).append(' '));
            System.out.println("header of " + entryKey + ": " + header);

            List<String> uniqueFields = new ArrayList<>(Arrays.asList("number", "name"));
            entryImport.afterInitContext(new AfterInitContextArgs(ENTITY, entryKey, uniqueFields));
            System.out.println("unique fields of " + entryKey + ": " + uniqueFields);
        }
        // the header of entryentity was created first: rows are written after it, as the host does
        entryExport.beforeCreateHeaderColumn(new BeforeCreateHeaderColumnEventArgs(ENTITY, "entryentity",
                new ArrayList<>(Arrays.asList(new KeyValue("seq", "Seq", null, 0)))));
        List<Map<String, Object>> writeRows = Arrays.asList(writeRow(1001L), writeRow(1002L));
        entryExport.beforeWriteData(new BeforeWriteDataEventArgs(writeRows));
        writeRows.forEach(r -> System.out.println("row cells: " + ((Map<?, ?>) r.get("cells")).get("entryboidext")));

        // the key mapping helpers, as the platform's validators call them
        List<ImportBillData> entryBills = Arrays.asList(bill("{'" + ENTITY + "':{'effdate':'2026-03-01','entryentity':"
                + "[{'position':{'number':'P1'}},{'position':{'number':'P2'}}]}}"));
        BaseDataWrapping wrapping = new BaseDataWrapping("demo_position", "entryentity");
        wrapping.getWhereMap().put("P1", where("P1"));
        wrapping.getWhereMap().put("P2", where("P2"));
        wrapping.getQueryKeys().put("number", "boid.number");
        BaseDataContainer container = new BaseDataContainer();
        container.putBaseDataDy("demo_position", "P2", new DynamicObject());
        Map<Object, Set<Date>> dates = HisModelComUtil.getKeyMappingDates(ENTITY, "position", "effdate", entryBills, "number", wrapping);
        System.out.println("key dates " + dates + " / with one date " + HisModelComUtil.getKeyMappingDates("position",
                new Date(1780000000000L), Arrays.asList(bill("{'row':{'position':{'number':'P3'}}}")), "number"));
        System.out.println("basic filter: " + HisModelComUtil.buildBasicQFilter(container, wrapping, dates));
        System.out.println("data control filter: " + HisModelComUtil.buildDataCtrlBasicQFilter(container, wrapping, dates));
    }

    /** The host's metadata: position is version base data, org business base data under data control. */
    public static void register() {
        ImportServiceHelper.HIS_BASE_DATA.addAll(Arrays.asList("demo_position", "demo_org"));
        HisCommonService.ENTITY_TPL.put("demo_position", TPL);
        HisCommonService.ENTITY_TPL.put("demo_org", TPL);
        HisCommonService.CONTROL_ATTRIBUTES.put(ENTITY + ".position", new HisBaseDataInfoBo("effdate", false));
        HisCommonService.CONTROL_ATTRIBUTES.put(ENTITY + ".org", new HisBaseDataInfoBo("effdate", true));
        BaseDataServiceHelper.CTRL_BASE_DATA.add("demo_org");
        ExportEntryDataHelper.ENTRY_BOID_FIELDS.put(ENTITY + ".entryentity",
                new AbstractMap.SimpleEntry<>("entryboid", () -> new LocaleString("Entry boid")));
        MetadataServiceHelper.ENTITY_TYPES.put(ENTITY, new MainEntityType(ENTITY));
    }

    public static <T extends BaseBeforeQueryRefBdEventArgs> T lookup(T args, String fieldId) {
        args.setEntityId(ENTITY);
        args.setFieldId(fieldId);
        args.setBaseDataName("org".equals(fieldId) ? "demo_org" : "demo_position");
        args.setFilters(new QFilter[] {new QFilter("enable", "=", "1").and(new QFilter("iscurrentversion", "=", "1"))});
        return args;
    }

    private static <T extends BaseAfterQueryRefBdEventArgs> T rows(T args) {
        args.setDatas(new DynamicObject[] {row("P2", "Clerk"), row("P1", "Manager"), row("P1", "Manager")});
        return args;
    }

    public static DynamicObject row(String number, String name) {
        DynamicObject row = new DynamicObject();
        row.set("number", number);
        row.set("name", name);
        return row;
    }

    private static void print(String label, BaseBeforeQueryRefBdEventArgs before, BaseAfterQueryRefBdEventArgs after) {
        System.out.println(label + ": filters " + Arrays.toString(before.getFilters()) + "; rows " + Arrays.toString(after.getDatas()));
    }

    public static ImportBillData bill(String json) {
        return new ImportBillData(JSON.parseObject(json));
    }

    public static Map<String, Object> val(String number) {
        Map<String, Object> condition = new HashMap<>();
        condition.put("val", where(number));
        return condition;
    }

    private static Map<String, Object> where(String number) {
        Map<String, Object> where = new HashMap<>();
        where.put("number", number);
        return where;
    }

    private static Map<String, Object> writeRow(long boid) {
        DynamicObject obj = new DynamicObject();
        obj.set("entryboid", boid);
        Map<String, Object> firstCell = new HashMap<>();
        firstCell.put("style", new HSSFWorkbook().createCellStyle());
        Map<String, Object> cells = new HashMap<>();
        cells.put("seq", firstCell);
        Map<String, Object> row = new HashMap<>();
        row.put("obj", obj);
        row.put("cells", cells);
        return row;
    }
}

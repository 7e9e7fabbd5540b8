package kd.hr.hies.formplugin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.hr.hbp.business.domain.model.newhismodel.HisBaseDataInfoBo;
import kd.hr.hbp.business.domain.service.impl.newhismodel.HisCommonService;
import kd.hr.hbp.common.constants.newhismodel.EnumEntityTpl;
import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;
import kd.hr.impt.business.ImportServiceHelper;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hrmp.hies.entry.business.ExportEntryDataHelper;

/** The platform metadata the tests run on, registered as the host would. */
final class Fixture {

    static final String ENTITY = "demo_employee";
    static final String TPL = EnumEntityTpl.LINETIMESEQ_TPL.getNumber();
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    static void register() {
        ImportServiceHelper.HIS_BASE_DATA.clear();
        HisCommonService.ENTITY_TPL.clear();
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

    /** A lookup of the field: position is version base data, org business base data under data control. */
    static <T extends BaseBeforeQueryRefBdEventArgs> T lookup(T args, String fieldId) {
        args.setEntityId(ENTITY);
        args.setFieldId(fieldId);
        args.setBaseDataName("org".equals(fieldId) ? "demo_org" : "demo_position");
        args.setFilters(new QFilter[] {new QFilter("enable", "=", "1")});
        return args;
    }

    static DynamicObject row(String number, String name) {
        DynamicObject row = new DynamicObject();
        row.set("number", number);
        row.set("name", name);
        return row;
    }

    static ImportBillData bill(String json) {
        return new ImportBillData(JSON.parseObject(json));
    }

    static Map<String, Object> val(String number) {
        return Collections.singletonMap("val", Collections.singletonMap("number", number));
    }

    static Date date(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String window(String day) {
        return "(bsed <= " + day + " AND bsled >= " + day + ")";
    }
}

/*
 * Filtering strategy for business F7 lookups. It changes filters only for base data that has data
 * control. During an import call it either adds an effective-date data-control filter to the first
 * filter (entry import) or replaces the first filter with one built from the bill data and source
 * conditions. Outside an import call it restricts the first filter to master data.
 */
package kd.hr.hies.formplugin.hismodel.common;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;
import kd.hr.impt.common.dto.ImportBillData;

import org.apache.commons.collections4.SetUtils;

/**
 * @Description:  业务f7过滤逻辑
 */
public class HisModelBusinessF7DataStrategy extends HisModelF7DataStrategy  {

    private static final Log LOGGER = LogFactory.getLog(HisModelBusinessF7DataStrategy.class);

    @Override
    public boolean deal(HisModelBeforeQueryRefBdEventArgs args, String bsedField, boolean isImport, boolean isEntryImport) {
        LOGGER.info("业务F7");
        // 仅对有数据控制的基础资料调整过滤条件
        QFilter[] qFilters = args.getFilters();
        String baseDataName = args.getBaseDataName();
        // For base data without data control the filters are not touched and no setFilters call is
        // made.
        boolean isBaseDataCtrl = BaseDataServiceHelper.checkBaseDataCtrl(baseDataName);
        if(isBaseDataCtrl) {
            boolean isImportInvoke = args.isImportInvoke();
            if(isImportInvoke) {
                List<ImportBillData> billDataList = args.getBillDataList();
                List<Map<String, Object>> sourceCondition = args.getSourceCondition();
                // For entry imports the effective date is read from the data model through
                // bsedField and added to the existing first filter. For other imports the first
                // filter is replaced completely.
                if(isEntryImport) {
                    Date effDate = HisModelComUtil.getEffDate(args.getDataModel(), bsedField);
                    HisModelComUtil.addDataCtrlDateFilter(SetUtils.hashSet(effDate), qFilters[0]);
                } else {
                    qFilters[0] = HisModelComUtil.buildDataCtrlBasicQFilter(bsedField, billDataList, sourceCondition);
                }
            } else {
                // 只取主数据
                QFilter isMasterFilter = new QFilter("id", "=", "masterid", true);
                qFilters[0].and(isMasterFilter);
            }
            // qFilters is the same array that args.getFilters returned, so it already holds the
            // in-place changes; this call stores it back.
            args.setFilters(qFilters);
        }
        // Returns false whether or not the filters were changed, unlike the version strategy,
        // which returns true.
        return false;
    }

}

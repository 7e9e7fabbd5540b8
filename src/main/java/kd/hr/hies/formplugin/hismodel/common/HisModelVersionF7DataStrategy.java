/*
 * Filtering strategy for version F7 lookups. On import calls it first narrows or rebuilds the
 * first filter in the same way as the business strategy, using the plain date filter helpers. In
 * every case it then sets the value of every top-level or nested iscurrentversion condition to '0'
 * and adds an available-status condition on datastatus. It always returns true.
 */
package kd.hr.hies.formplugin.hismodel.common;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.constants.newhismodel.EnumHisDataVersionStatus;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;
import kd.hr.impt.common.dto.ImportBillData;

import org.apache.commons.collections4.SetUtils;

/**
 * @Description: 版本f7过滤逻辑
 */
public class HisModelVersionF7DataStrategy extends HisModelF7DataStrategy  {

    private static final Log LOGGER = LogFactory.getLog(HisModelVersionF7DataStrategy.class);

    @Override
    public boolean deal(HisModelBeforeQueryRefBdEventArgs args, String bsedField, boolean isImport, boolean isEntryImport) {
        LOGGER.info("版本F7");
        QFilter[] qFilters = args.getFilters();
        // Outside imports, and for import-mode lookups that are not import calls, the existing
        // filters are kept and only the rewrite below is applied.
        if(isImport) {
            boolean isImportInvoke = args.isImportInvoke();
            if(isImportInvoke) {
                List<ImportBillData> billDataList = args.getBillDataList();
                List<Map<String, Object>> sourceCondition = args.getSourceCondition();
                if(isEntryImport) {
                    Date effDate = HisModelComUtil.getEffDate(args.getDataModel(), bsedField);
                    // Entry imports add an effective-date filter to the first filter; other
                    // imports replace the first filter built from bill data and source conditions.
                    HisModelComUtil.addDateFilter(SetUtils.hashSet(effDate), qFilters[0]);
                } else {
                    qFilters[0] = HisModelComUtil.buildBasicQFilter(bsedField, billDataList, sourceCondition);
                }
            }
        }
        // 将所有当前版本条件（含嵌套条件）的值改为'0'
        for (QFilter filter : qFilters) {
            // Matching is by exact property name, e.g. a condition iscurrentversion = '1' ends up
            // with the value '0'.
            if ("iscurrentversion".equals(filter.getProperty())) {
                filter.__setValue('0');
            }
            // Nested conditions returned by getNests(true) are checked too, so an iscurrentversion
            // condition joined inside another filter is rewritten as well.
            List<QFilter.QFilterNest> nests = filter.getNests(true);
            for (QFilter.QFilterNest nest : nests) {
                QFilter nestFilter = nest.getFilter();
                if ("iscurrentversion".equals(nestFilter.getProperty())) {
                    nestFilter.__setValue('0');
                }
            }
        }

        // 只取可用状态的数据
        QFilter availableStatusFilter = new QFilter("datastatus","in",EnumHisDataVersionStatus.availableStatus());
        // Added after the loop so this condition is not changed by the rewrite; this needs at
        // least one filter in the array.
        qFilters[0].and(availableStatusFilter);
        args.setFilters(qFilters);
        // 版本F7过滤
        return true;
    }

}

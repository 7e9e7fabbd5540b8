/*
 * Shared F7 query handling for the plain import and export plugins. The before-query method
 * converts either export or import event args into one common form, lets HisModelComUtil adjust
 * the filters, copies those filters back and returns the history-type flag. The after-query method
 * uses that flag to skip or run the second conversion of the fetched data.
 */
package kd.hr.hies.formplugin.hismodel.common;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs;
import kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.hies.common.plugin.BaseAfterQueryRefBdEventArgs;
import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;

/**
 * 导入导出基础资料F7查询的通用方法
 */
public interface HisModelComHRService {

    Log LOGGER = LogFactory.getLog(HisModelComHRService.class);

    default boolean beforeQueryRefBdCom(BaseBeforeQueryRefBdEventArgs args, boolean isImport) {
        LOGGER.info("hismodel plugin before EntityId:{} BaseDataName:{} FieldId:{} qfilters:{}",
                args.getEntityId(), args.getBaseDataName(), args.getFieldId(),  args.getFilters());
        HisModelBeforeQueryRefBdEventArgs tranArgs;
        // Any args that are not the export type are cast to the import type, so only these two
        // event types are supported.
        if (args instanceof BeforeQueryRefBdEventArgs) {
            tranArgs = HisModelComUtil.tran((BeforeQueryRefBdEventArgs) args);
        } else {
            tranArgs = HisModelComUtil.tran((kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs) args);
        }

        // 返回是否是历史型f7
        boolean hasHis = HisModelComUtil.beforeQueryRefBdCom(tranArgs, isImport);
        // Copies the adjusted filters from the converted args back onto the original event.
        args.setFilters(tranArgs.getFilters());
        LOGGER.info("hismodel plugin after EntityId:{} BaseDataName:{} FieldId:{} qfilters:{}",
                args.getEntityId(), args.getBaseDataName(), args.getFieldId(), tranArgs.getFilters());
        return hasHis;
    }

    /**
     * 历史型字段基础资料抬头再转一次
     *
     * @param args F7查询后事件参数
     */
    default void afterQueryRefBdCom(BaseAfterQueryRefBdEventArgs args, boolean hasHis) {
        // Lookups that are not history-type return the platform data unchanged.
        if (!hasHis){
            return;
        }
        HisModelAfterQueryRefBdEventArgs tranArgs;

        if (args instanceof AfterQueryRefBdEventArgs) {
            tranArgs = HisModelComUtil.tran((AfterQueryRefBdEventArgs) args);
        } else {
            tranArgs = HisModelComUtil.tran((kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs) args);
        }

        // Always passes true, because this point is reached only when hasHis is true.
        HisModelComUtil.afterQueryRefBdCom(tranArgs, true);
        // The converted data replaces the event's data.
        args.setDatas(tranArgs.getDatas());
    }
}

/*
 * Entry-field version of the shared F7 query handling for the entry import and export plugins. It
 * converts entry export or import event args into the common form and calls the HisModelComUtil
 * filter step with an extra true argument, unlike the plain service. It then copies the filters
 * back and returns the history-type flag. After the query it converts the fetched data again only
 * when that flag is set.
 */
package kd.hr.hies.formplugin.hismodel.common;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hies.formplugin.hismodel.util.HisModelComUtil;
import kd.hrmp.hies.entry.common.plugin.EntryBaseAfterQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.EntryBaseBeforeQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs;

/**
 * 导入导出基础资料F7查询的通用方法
 * 有分录字段从这里集成
 */
public interface HisModelEntryComHRService {

    Log LOGGER = LogFactory.getLog(HisModelEntryComHRService.class);

    default boolean beforeQueryRefBdCom(EntryBaseBeforeQueryRefBdEventArgs args, boolean isImport) {
        LOGGER.info("hismodel plugin before EntityId:{} BaseDataName:{} FieldId:{} qfilters:{}",
                args.getEntityId(), args.getBaseDataName(), args.getFieldId(),  args.getFilters());
        HisModelBeforeQueryRefBdEventArgs tranArgs;
        // Args that are not the entry export type are cast to the entry import type; any other
        // subtype would throw ClassCastException.
        if (args instanceof BeforeQueryRefBdEventArgs) {
            tranArgs = HisModelComUtil.tran((BeforeQueryRefBdEventArgs) args);
        } else {
            tranArgs = HisModelComUtil.tran((kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs) args);
        }

        // 返回是否是历史型f7
        boolean hasHis = HisModelComUtil.beforeQueryRefBdCom(tranArgs, isImport, true);
        // The adjusted filters are copied back to the original event.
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
    default void afterQueryRefBdCom(EntryBaseAfterQueryRefBdEventArgs args, boolean hasHis) {
        // Without a history-type lookup nothing is converted and the event's data stays as the
        // platform returned it.
        if (!hasHis){
            return;
        }
        HisModelAfterQueryRefBdEventArgs tranArgs;

        // Chooses the matching conversion for entry export or entry import after-query args.
        if (args instanceof AfterQueryRefBdEventArgs) {
            tranArgs = HisModelComUtil.tran((AfterQueryRefBdEventArgs) args);
        } else {
            tranArgs = HisModelComUtil.tran((kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs) args);
        }

        // true is passed because the method gets here only when hasHis is true.
        HisModelComUtil.afterQueryRefBdCom(tranArgs, true);
        // Replaces the event's data with the converted result.
        args.setDatas(tranArgs.getDatas());
    }
}

/*
 * Import plugin for data with entry fields. After the import context is set up, it makes the
 * entry's boid field the only unique field when that field exists. F7 lookups go through the entry
 * variant of the history-model service in import mode, and the lookup's history-type flag is
 * carried from the before-query event to the after-query event.
 */
package kd.hr.hies.formplugin;

import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.hies.formplugin.hismodel.common.HisModelEntryComHRService;
import kd.hrmp.hies.entry.business.ExportEntryDataHelper;
import kd.hrmp.hies.entry.common.plugin.impt.AfterInitContextArgs;
import kd.hrmp.hies.entry.common.plugin.impt.AfterQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.BeforeQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.impt.HREntryImportPlugin;

/**
 * 有分录字段的BA数据 导入插件
 */
public class HisModelEntryComHRImptPlugin extends HRDataBaseList implements HREntryImportPlugin, HisModelEntryComHRService {

    /**
     * Records whether the current lookup is history-type, from beforeQueryRefBd to
     * afterQueryRefBd.
     */
    private boolean hasHis = false;

    /**
     * 有分录boid字段时，以其作为唯一字段
     *
     * @param args 上下文初始化后事件参数
     */
    public void afterInitContext(AfterInitContextArgs args) {
        Map.Entry<String, IDataEntityProperty> entryBoidInfo = ExportEntryDataHelper.getEntryBoidEntityProperty(args.getEntityId(), args.getEntryKey());
        if (entryBoidInfo != null){
            // Clears the existing unique fields before adding the boid key, so only the boid field
            // is used to match rows; without a boid field the list is left unchanged.
            args.getUniqueFields().clear();
            args.getUniqueFields().add(entryBoidInfo.getKey());
        }
    }

    /**
     * 基础资料F7查询前，设置过滤条件并记录是否为历史型F7
     *
     * @param args 查询参数
     */
    public void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
        hasHis = beforeQueryRefBdCom(args, true);
    }
    /**
     * 历史型字段基础资料抬头再转一次
     *
     * @param args F7查询后事件参数
     */
    public void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
        afterQueryRefBdCom(args, hasHis);
    }

}

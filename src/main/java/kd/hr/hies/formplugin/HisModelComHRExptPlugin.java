/*
 * Export plugin that hands the platform's base data F7 lookup events to the shared history-model
 * service. Before a lookup it adjusts the filters in export mode (isImport false) and records
 * whether the lookup is history-type. After the lookup it uses that flag to decide whether the
 * returned data is converted again.
 */
package kd.hr.hies.formplugin;

import kd.hr.expt.common.plugin.AfterQueryRefBdEventArgs;
import kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.expt.common.plugin.BeforeShowConfirmMessageEventArgs;
import kd.hr.expt.common.plugin.HRExportPlugin;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.hies.formplugin.hismodel.common.HisModelComHRService;

/**
 * 导出插件
 */
public class HisModelComHRExptPlugin extends HRDataBaseList implements HRExportPlugin, HisModelComHRService {

    /**
     * Written by each beforeQueryRefBd and read by the afterQueryRefBd that follows, so the two
     * events must arrive in that order for the same lookup.
     */
    private boolean hasHis = false;

    /**
     * 确认提示前事件，沿用默认处理
     *
     * @param args 确认提示事件参数
     */
    @Override
    public void beforeShowConfirmMessage(BeforeShowConfirmMessageEventArgs args) {
        HRExportPlugin.super.beforeShowConfirmMessage(args);
    }

    /**
     * 基础资料F7查询前，设置过滤条件并记录是否为历史型F7
     *
     * @param args 查询参数
     */
    public void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
        hasHis = beforeQueryRefBdCom(args, false);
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

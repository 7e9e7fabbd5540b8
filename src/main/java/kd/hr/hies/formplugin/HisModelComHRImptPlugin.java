/*
 * Import plugin that sends F7 lookups through the shared history-model service in import mode and
 * enables model item and model view selection on the start page. It records the import type before
 * the operation runs. Afterwards it uses that type to reshape the list of successful primary keys:
 * it removes duplicates for delete imports and otherwise keeps only keys that also have a bill
 * number.
 */
package kd.hr.hies.formplugin;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.entity.operate.result.OperationResult;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.hies.common.enu.OprCategory;
import kd.hr.hies.formplugin.hismodel.common.HisModelComHRService;
import kd.hr.impt.common.plugin.AfterCallOperationEventArgs;
import kd.hr.impt.common.plugin.AfterLoadStartPageEventArgs;
import kd.hr.impt.common.plugin.AfterQueryRefBdEventArgs;
import kd.hr.impt.common.plugin.BeforeCallOperationEventArgs;
import kd.hr.impt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.impt.common.plugin.HRImportPlugin;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 导入插件
 */
public class HisModelComHRImptPlugin extends HRDataBaseList implements HRImportPlugin, HisModelComHRService {

    /**
     * Set in beforeQueryRefBd and consumed by the matching afterQueryRefBd.
     */
    private boolean hasHis = false;
    /**
     * Import type captured in beforeCallOperation; afterCallOperation relies on it being set
     * first.
     */
    private String importType;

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

    public void beforeCallOperation(BeforeCallOperationEventArgs args) {
        importType = args.getContext().getImporttype();
        args.getImportBillDatas();
    }

    public void afterCallOperation(AfterCallOperationEventArgs args) {
        OperationResult result = args.getResult();
        List<Object> successPkIds = result.getSuccessPkIds();
        // Empty lists and single-key lists are left as they are; only lists with two or more keys
        // are rewritten.
        if(CollectionUtils.isNotEmpty(successPkIds) && successPkIds.size() > 1) {
            // 删除时去重；其他情况只保留有单据编号的成功主键
            if(OprCategory.isDelete(importType)) {
                // Duplicates are removed while first-seen order is kept, e.g. [7, 7, 9] becomes
                // [7, 9].
                result.setSuccessPkIds(successPkIds.stream().distinct().collect(Collectors.toList()));
            } else {
                Map<Object, String> billNos = result.getBillNos();
                Set<Object> billNoPkIds = new HashSet<>(billNos.keySet());
                // Keeps keys present both in billNos and in the success list, in HashSet iteration
                // order rather than the original order, e.g. success [1, 2, 2] with bill numbers
                // only for 1 gives [1].
                result.setSuccessPkIds(billNoPkIds.stream().filter(e -> successPkIds.contains(e)).collect(Collectors.toList()));
            }
        }
    }

    @Override
    public void afterLoadStartPage(AfterLoadStartPageEventArgs args) {
        HRImportPlugin.super.afterLoadStartPage(args);
        // Set after the default handling so the default cannot switch these two options back off.
        args.setEnableSelectModelItem(true);
        args.setEnableSelectModelView(true);
    }
}

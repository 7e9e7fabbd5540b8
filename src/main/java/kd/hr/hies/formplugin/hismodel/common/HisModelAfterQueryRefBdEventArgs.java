/*
 * The common form of the after-query (F7) event arguments of every import and export plugin
 * package. HisModelComUtil.tran fills it from the platform event; afterQueryRefBdCom replaces its
 * rows.
 */
package kd.hr.hies.formplugin.hismodel.common;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * @Description: 历史模型基础资料F7查询后事件参数
 */
public class HisModelAfterQueryRefBdEventArgs {

    private String baseDataName;
    private Map<String, Object> customParams;
    private Map<String, Object> extParams;
    /** 查询到的基础资料 */
    private DynamicObject[] datas;

    public void setBaseDataName(String baseDataName) {
        this.baseDataName = baseDataName;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }

    public DynamicObject[] getDatas() {
        return datas;
    }

    public void setDatas(DynamicObject[] datas) {
        this.datas = datas;
    }
}

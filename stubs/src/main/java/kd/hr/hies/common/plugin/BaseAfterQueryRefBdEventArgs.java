/*
 * Stand-in for the platform's event after a base data (F7) lookup: the rows it found.
 */
package kd.hr.hies.common.plugin;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class BaseAfterQueryRefBdEventArgs {

    private String baseDataName;
    private Map<String, Object> customParams;
    private Map<String, Object> extParams;
    private DynamicObject[] datas;

    public String getBaseDataName() {
        return baseDataName;
    }

    public void setBaseDataName(String baseDataName) {
        this.baseDataName = baseDataName;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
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

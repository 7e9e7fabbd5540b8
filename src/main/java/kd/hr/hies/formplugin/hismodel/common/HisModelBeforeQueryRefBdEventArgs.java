/*
 * The common form of the before-query (F7) event arguments of every import and export plugin
 * package. HisModelComUtil.tran fills it from the platform event; the strategies read and change
 * its filters.
 */
package kd.hr.hies.formplugin.hismodel.common;

import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.orm.query.QFilter;
import kd.hr.impt.common.dto.ImportBillData;

/**
 * @Description: 历史模型基础资料F7查询前事件参数
 */
public class HisModelBeforeQueryRefBdEventArgs {

    /**
     * The entity whose field is being looked up; if it is blank,
     * HisModelComUtil.beforeQueryRefBdCom returns false and keeps the filters it was given, and a
     * blank fieldId does the same.
     */
    private String entityId;
    private String fieldId;
    private String baseDataName;
    /**
     * The strategies rewrite these conditions and the caller reads the result back through
     * getFilters; an empty array on its own makes beforeQueryRefBdCom return false.
     */
    private QFilter[] filters;
    private String selectFields;
    private Map<String, Object> customParams;
    private Map<String, Object> extParams;
    /** 导入单据数据，仅导入时有 */
    private List<ImportBillData> billDataList;
    /**
     * Set to true on an import lookup, together with billDataList and sourceCondition for a bill
     * import, or with dataModel for an entry import, before the import plug-ins rebuild the
     * filters.
     */
    private boolean importInvoke;
    /** 表单数据模型，仅分录导入时有 */
    private IDataModel dataModel;
    /**
     * One map of key values for each looked-up key, matched by position to billDataList: in the
     * plug-in tests P1 takes the date of the first bill (2026-03-01) and P2 the date of the second
     * (2026-05-01).
     */
    private List<Map<String, Object>> sourceCondition;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getBaseDataName() {
        return baseDataName;
    }

    public void setBaseDataName(String baseDataName) {
        this.baseDataName = baseDataName;
    }

    public QFilter[] getFilters() {
        return filters;
    }

    public void setFilters(QFilter[] filters) {
        this.filters = filters;
    }

    public void setSelectFields(String selectFields) {
        this.selectFields = selectFields;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }

    public List<ImportBillData> getBillDataList() {
        return billDataList;
    }

    public void setBillDataList(List<ImportBillData> billDataList) {
        this.billDataList = billDataList;
    }

    public boolean isImportInvoke() {
        return importInvoke;
    }

    public void setImportInvoke(boolean importInvoke) {
        this.importInvoke = importInvoke;
    }

    public IDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(IDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public List<Map<String, Object>> getSourceCondition() {
        return sourceCondition;
    }

    public void setSourceCondition(List<Map<String, Object>> sourceCondition) {
        this.sourceCondition = sourceCondition;
    }
}

/*
 * Stand-in for the platform's event before a base data (F7) lookup: what is looked up and the
 * filters of the query.
 */
package kd.hr.hies.common.plugin;

import java.util.Map;

import kd.bos.orm.query.QFilter;

public class BaseBeforeQueryRefBdEventArgs {

    private String entityId;
    private String fieldId;
    private String baseDataName;
    private QFilter[] filters;
    private String selectFields;
    private Map<String, Object> customParams;
    private Map<String, Object> extParams;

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

    public String getSelectFields() {
        return selectFields;
    }

    public void setSelectFields(String selectFields) {
        this.selectFields = selectFields;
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
}

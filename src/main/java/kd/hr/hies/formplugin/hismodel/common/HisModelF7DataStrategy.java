/*
 * Base strategy: deal adjusts a lookup's filters and returns a flag to its caller.
 */
package kd.hr.hies.formplugin.hismodel.common;

/**
 * @Description: 基础资料过滤策略
 */
public abstract class HisModelF7DataStrategy {

    public abstract boolean deal(HisModelBeforeQueryRefBdEventArgs args, String bsedField, boolean isImport, boolean isEntryImport);
}

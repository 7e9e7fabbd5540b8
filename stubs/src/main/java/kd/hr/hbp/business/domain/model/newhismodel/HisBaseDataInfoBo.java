/*
 * Stand-in for the platform's history control attribute of a base data field.
 */
package kd.hr.hbp.business.domain.model.newhismodel;

public class HisBaseDataInfoBo {

    /** the field whose value is the effective date */
    private final String bsedField;
    /** true: business data is chosen; false: a version is chosen */
    private final boolean selData;

    public HisBaseDataInfoBo(String bsedField, boolean selData) {
        this.bsedField = bsedField;
        this.selData = selData;
    }

    public String getBsedField() {
        return bsedField;
    }

    public boolean isSelData() {
        return selData;
    }
}

/*
 * Stand-in for the platform's entry import event before a base data (F7) lookup: also the bills
 * being imported, the source conditions and the form's data model.
 */
package kd.hrmp.hies.entry.common.plugin.impt;

import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.hr.impt.common.dto.ImportBillData;
import kd.hrmp.hies.entry.common.plugin.EntryBaseBeforeQueryRefBdEventArgs;

public class BeforeQueryRefBdEventArgs extends EntryBaseBeforeQueryRefBdEventArgs {

    private List<ImportBillData> billDataList;
    private boolean importInvoke;
    private IDataModel dataModel;
    private List<Map<String, Object>> sourceCondition;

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

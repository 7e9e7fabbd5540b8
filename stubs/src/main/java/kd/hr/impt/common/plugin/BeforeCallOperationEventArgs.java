/*
 * Stand-in for the platform's import event before the save or delete operation is called.
 */
package kd.hr.impt.common.plugin;

import java.util.List;

import kd.hr.impt.common.dto.ImportBillData;
import kd.hr.impt.common.dto.ImportContext;

public class BeforeCallOperationEventArgs {

    private final ImportContext context;
    private final List<ImportBillData> importBillDatas;

    public BeforeCallOperationEventArgs(ImportContext context, List<ImportBillData> importBillDatas) {
        this.context = context;
        this.importBillDatas = importBillDatas;
    }

    public ImportContext getContext() {
        return context;
    }

    public List<ImportBillData> getImportBillDatas() {
        return importBillDatas;
    }
}

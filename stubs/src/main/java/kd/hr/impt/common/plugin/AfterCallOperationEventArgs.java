/*
 * Stand-in for the platform's import event after the operation: its result.
 */
package kd.hr.impt.common.plugin;

import kd.bos.entity.operate.result.OperationResult;

public class AfterCallOperationEventArgs {

    private final OperationResult result;

    public AfterCallOperationEventArgs(OperationResult result) {
        this.result = result;
    }

    public OperationResult getResult() {
        return result;
    }
}

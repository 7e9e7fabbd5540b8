/*
 * Stand-in for the platform's operation result: the success keys and their bill numbers.
 */
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationResult {

    private List<Object> successPkIds = new ArrayList<>();
    private final Map<Object, String> billNos = new HashMap<>();

    public List<Object> getSuccessPkIds() {
        return successPkIds;
    }

    public void setSuccessPkIds(List<Object> successPkIds) {
        this.successPkIds = successPkIds;
    }

    public Map<Object, String> getBillNos() {
        return billNos;
    }
}

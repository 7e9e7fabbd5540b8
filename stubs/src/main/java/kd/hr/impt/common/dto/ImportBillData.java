/*
 * Stand-in for the platform's imported bill: its data by entity key.
 */
package kd.hr.impt.common.dto;

import com.alibaba.fastjson.JSONObject;

public class ImportBillData {

    private final JSONObject data;

    public ImportBillData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}

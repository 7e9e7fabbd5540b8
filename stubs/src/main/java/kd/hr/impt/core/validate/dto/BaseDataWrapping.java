/*
 * Stand-in for the platform's description of one base data field being imported.
 */
package kd.hr.impt.core.validate.dto;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseDataWrapping {

    private final String baseDataEntityNum;
    private final String entryPropName;
    /** where key -> field name -> value */
    private final Map<Object, Map<String, Object>> whereMap = new LinkedHashMap<>();
    /** field name -> the name it is queried under, where they differ */
    private final Map<String, String> queryKeys = new HashMap<>();

    public BaseDataWrapping(String baseDataEntityNum, String entryPropName) {
        this.baseDataEntityNum = baseDataEntityNum;
        this.entryPropName = entryPropName;
    }

    public String getBaseDataEntityNum() {
        return baseDataEntityNum;
    }

    public String getEntryPropName() {
        return entryPropName;
    }

    public Map<Object, Map<String, Object>> getWhereMap() {
        return whereMap;
    }

    public Map<String, String> getQueryKeys() {
        return queryKeys;
    }

    public String getHRControlQueryKey(String key) {
        return queryKeys.getOrDefault(key, key);
    }
}

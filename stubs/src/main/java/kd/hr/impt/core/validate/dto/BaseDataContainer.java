/*
 * Stand-in for the platform's container of base data already resolved during an import.
 */
package kd.hr.impt.core.validate.dto;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class BaseDataContainer {

    private final Map<String, Map<Object, DynamicObject>> baseData = new HashMap<>();

    public void putBaseDataDy(String entityNum, Object key, DynamicObject data) {
        baseData.computeIfAbsent(entityNum, k -> new HashMap<>()).put(key, data);
    }

    public DynamicObject getBaseDataDy(String entityNum, Object key) {
        return baseData.getOrDefault(entityNum, new HashMap<>()).get(key);
    }
}

/*
 * Stand-in for the platform's entry export helper: the entry boid fields the host has registered.
 */
package kd.hrmp.hies.entry.business;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class ExportEntryDataHelper {

    /** filled by the host: entity id + "." + entry key -> (boid field key, its property) */
    public static final Map<String, Map.Entry<String, IDataEntityProperty>> ENTRY_BOID_FIELDS = new HashMap<>();

    public static Map.Entry<String, IDataEntityProperty> getEntryBoidEntityProperty(String entityId, String entryKey) {
        return ENTRY_BOID_FIELDS.get(entityId + "." + entryKey);
    }
}

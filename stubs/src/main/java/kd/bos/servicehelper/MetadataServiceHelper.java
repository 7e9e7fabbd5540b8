/*
 * Stand-in for the platform's metadata service: the entity types the host has registered, by key.
 */
package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

public class MetadataServiceHelper {

    /** filled by the host: entity key -> its entity type */
    public static final Map<String, MainEntityType> ENTITY_TYPES = new HashMap<>();

    public static MainEntityType getDataEntityType(String key) {
        return ENTITY_TYPES.get(key);
    }
}

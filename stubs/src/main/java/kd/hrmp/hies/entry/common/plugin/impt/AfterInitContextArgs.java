/*
 * Stand-in for the platform's entry import event after the import context is set up: the fields
 * that identify an entry line.
 */
package kd.hrmp.hies.entry.common.plugin.impt;

import java.util.List;

public class AfterInitContextArgs {

    private final String entityId;
    private final String entryKey;
    private final List<String> uniqueFields;

    public AfterInitContextArgs(String entityId, String entryKey, List<String> uniqueFields) {
        this.entityId = entityId;
        this.entryKey = entryKey;
        this.uniqueFields = uniqueFields;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public List<String> getUniqueFields() {
        return uniqueFields;
    }
}

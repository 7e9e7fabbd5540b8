/*
 * Stand-in for the platform's entry export event before the header columns are created.
 */
package kd.hrmp.hies.entry.common.plugin.expt;

import java.util.List;

import kd.bos.entity.datamodel.KeyValue;

public class BeforeCreateHeaderColumnEventArgs {

    private final String entityId;
    private final String entryKey;
    private final List<KeyValue> fieldCaptions;

    public BeforeCreateHeaderColumnEventArgs(String entityId, String entryKey, List<KeyValue> fieldCaptions) {
        this.entityId = entityId;
        this.entryKey = entryKey;
        this.fieldCaptions = fieldCaptions;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public List<KeyValue> getFieldCaptions() {
        return fieldCaptions;
    }
}

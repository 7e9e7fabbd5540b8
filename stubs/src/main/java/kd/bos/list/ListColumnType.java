/*
 * Stand-in for the platform's list column types.
 */
package kd.bos.list;

public enum ListColumnType {

    EntryEntitySeq("entryentityseq");

    private final String value;

    ListColumnType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

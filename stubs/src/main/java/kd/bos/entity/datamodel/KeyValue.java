/*
 * Stand-in for the platform's header caption: holds what its constructor takes.
 */
package kd.bos.entity.datamodel;

public class KeyValue {

    private final String key;
    private final String value;
    private final Object[] columnInfo;
    private final int index;

    public KeyValue(String key, String value, Object[] columnInfo, int index) {
        this.key = key;
        this.value = value;
        this.columnInfo = columnInfo;
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Object[] getColumnInfo() {
        return columnInfo;
    }
}

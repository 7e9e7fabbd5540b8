/*
 * Stand-in for the platform's import types.
 */
package kd.hr.hies.common.enu;

public enum OprCategory {

    NEW("new"),
    DELETE("delete");

    private final String value;

    OprCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static boolean isDelete(String importType) {
        return DELETE.value.equals(importType);
    }
}

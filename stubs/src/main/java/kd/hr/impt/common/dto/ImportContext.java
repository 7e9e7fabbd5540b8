/*
 * Stand-in for the platform's import context: the import type chosen for the run.
 */
package kd.hr.impt.common.dto;

public class ImportContext {

    private final String importtype;

    public ImportContext(String importtype) {
        this.importtype = importtype;
    }

    public String getImporttype() {
        return importtype;
    }
}

/*
 * Stand-in for the platform's entry export event before rows are written: each row holds its
 * source object under "obj" and its cells (key -> val, style, seq) under "cells".
 */
package kd.hrmp.hies.entry.common.plugin.expt;

import java.util.List;
import java.util.Map;

public class BeforeWriteDataEventArgs {

    private final List<Map<String, Object>> rows;

    public BeforeWriteDataEventArgs(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public List<Map<String, Object>> getRows() {
        return rows;
    }
}

/*
 * Stand-in for the platform's import service: the history base data the host has registered, and
 * the where key of a base data reference.
 */
package kd.hr.impt.business;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.alibaba.fastjson.JSONObject;

public class ImportServiceHelper {

    /** filled by the host: base data numbers that keep history */
    public static final Set<String> HIS_BASE_DATA = new HashSet<>();

    public static boolean hasHis(String baseDataName) {
        return HIS_BASE_DATA.contains(baseDataName);
    }

    /**
     * The key of a reference: the values of the fields that the format value names (comma
     * separated), joined by "|"; equal for equal values. The stand-in does not use the third
     * argument.
     */
    public static Object getPutWhereKey(JSONObject json, String formatValue, Object option) {
        return Stream.of(formatValue.split(",")).map(field -> String.valueOf(json.get(field.trim())))
                .collect(Collectors.joining("|"));
    }
}

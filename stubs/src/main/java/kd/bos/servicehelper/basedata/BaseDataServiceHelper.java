/*
 * Stand-in for the platform's base data service: the base data under data control, as the host
 * has registered it.
 */
package kd.bos.servicehelper.basedata;

import java.util.HashSet;
import java.util.Set;

public class BaseDataServiceHelper {

    /** filled by the host: base data numbers under data control */
    public static final Set<String> CTRL_BASE_DATA = new HashSet<>();

    public static boolean checkBaseDataCtrl(String baseDataName) {
        return CTRL_BASE_DATA.contains(baseDataName);
    }
}

/*
 * Stand-in for the platform's history data version statuses.
 */
package kd.hr.hbp.common.constants.newhismodel;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum EnumHisDataVersionStatus {

    TEMP("0", false),
    EFFECTING("1", true),
    EFFECTED("2", true),
    DISCARDED("-1", false);

    private final String status;
    private final boolean available;

    EnumHisDataVersionStatus(String status, boolean available) {
        this.status = status;
        this.available = available;
    }

    /** The statuses whose data may be chosen. */
    public static List<String> availableStatus() {
        return Arrays.stream(values()).filter(s -> s.available).map(s -> s.status).collect(Collectors.toList());
    }
}

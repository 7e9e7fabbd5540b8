/*
 * Stand-in for the platform's date helper.
 */
package kd.hr.hbp.common.util;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class HRDateTimeUtils {

    /** The date cut to its day. */
    public static Date dateFormatDate(Date date) {
        return DateUtils.truncate(date, Calendar.DATE);
    }
}

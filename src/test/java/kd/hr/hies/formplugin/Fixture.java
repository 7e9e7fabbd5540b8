/*
 * Empties the static maps of historical base data and entity templates and registers the example
 * host again, so every test starts from the same metadata; the other helpers build a lookup with
 * one known filter, parse days, and print a date window the way the filters print it.
 */
package kd.hr.hies.formplugin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.domain.service.impl.newhismodel.HisCommonService;
import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;
import kd.hr.hies.example.HostExample;
import kd.hr.impt.business.ImportServiceHelper;

/** The platform metadata the tests run on: the example host's, registered afresh. */
final class Fixture {

    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    static void register() {
        // Both maps are static, so an entry one test adds, such as the ENTITY_TPL mapping, would
        // otherwise carry over into the next test.
        ImportServiceHelper.HIS_BASE_DATA.clear();
        HisCommonService.ENTITY_TPL.clear();
        HostExample.register();
    }

    /** A lookup of the field with one plain filter. */
    static <T extends BaseBeforeQueryRefBdEventArgs> T lookup(T args, String fieldId) {
        HostExample.lookup(args, fieldId).setFilters(new QFilter[] {new QFilter("enable", "=", "1")});
        return args;
    }

    static Date date(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A row is valid on the day when bsed is on or before that day and bsled is on or after it.
     */
    static String window(String day) {
        return "(bsed <= " + day + " AND bsled >= " + day + ")";
    }
}

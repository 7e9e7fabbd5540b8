/*
 * Stand-in for the platform's entry export event after a base data (F7) lookup.
 */
package kd.hrmp.hies.entry.common.plugin.expt;

import kd.hrmp.hies.entry.common.plugin.EntryBaseAfterQueryRefBdEventArgs;

public class AfterQueryRefBdEventArgs extends EntryBaseAfterQueryRefBdEventArgs {
}

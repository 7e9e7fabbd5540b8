/*
 * Stand-in for the platform's entry import event after a base data (F7) lookup.
 */
package kd.hrmp.hies.entry.common.plugin.impt;

import kd.hrmp.hies.entry.common.plugin.EntryBaseAfterQueryRefBdEventArgs;

public class AfterQueryRefBdEventArgs extends EntryBaseAfterQueryRefBdEventArgs {
}

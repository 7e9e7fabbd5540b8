/*
 * Stand-in for the platform's entry export event before a base data (F7) lookup.
 */
package kd.hrmp.hies.entry.common.plugin.expt;

import kd.hrmp.hies.entry.common.plugin.EntryBaseBeforeQueryRefBdEventArgs;

public class BeforeQueryRefBdEventArgs extends EntryBaseBeforeQueryRefBdEventArgs {
}

/*
 * Stand-in for the platform's entry event after a base data (F7) lookup; it holds the same members
 * as the plain one.
 */
package kd.hrmp.hies.entry.common.plugin;

import kd.hr.hies.common.plugin.BaseAfterQueryRefBdEventArgs;

public class EntryBaseAfterQueryRefBdEventArgs extends BaseAfterQueryRefBdEventArgs {
}

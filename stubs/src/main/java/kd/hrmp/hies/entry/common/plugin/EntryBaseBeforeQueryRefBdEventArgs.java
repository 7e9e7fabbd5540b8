/*
 * Stand-in for the platform's entry event before a base data (F7) lookup; it holds the same members
 * as the plain one.
 */
package kd.hrmp.hies.entry.common.plugin;

import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;

public class EntryBaseBeforeQueryRefBdEventArgs extends BaseBeforeQueryRefBdEventArgs {
}

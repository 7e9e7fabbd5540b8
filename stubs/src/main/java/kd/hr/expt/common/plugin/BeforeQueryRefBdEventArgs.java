/*
 * Stand-in for the platform's export event before a base data (F7) lookup.
 */
package kd.hr.expt.common.plugin;

import kd.hr.hies.common.plugin.BaseBeforeQueryRefBdEventArgs;

public class BeforeQueryRefBdEventArgs extends BaseBeforeQueryRefBdEventArgs {
}

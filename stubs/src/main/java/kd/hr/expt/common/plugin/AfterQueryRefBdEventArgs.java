/*
 * Stand-in for the platform's export event after a base data (F7) lookup.
 */
package kd.hr.expt.common.plugin;

import kd.hr.hies.common.plugin.BaseAfterQueryRefBdEventArgs;

public class AfterQueryRefBdEventArgs extends BaseAfterQueryRefBdEventArgs {
}

/*
 * Stand-in for the platform's import event after a base data (F7) lookup.
 */
package kd.hr.impt.common.plugin;

import kd.hr.hies.common.plugin.BaseAfterQueryRefBdEventArgs;

public class AfterQueryRefBdEventArgs extends BaseAfterQueryRefBdEventArgs {
}

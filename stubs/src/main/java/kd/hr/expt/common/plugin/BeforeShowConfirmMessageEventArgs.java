/*
 * Stand-in for the platform's export event before the confirm message is shown.
 */
package kd.hr.expt.common.plugin;

public class BeforeShowConfirmMessageEventArgs {
}

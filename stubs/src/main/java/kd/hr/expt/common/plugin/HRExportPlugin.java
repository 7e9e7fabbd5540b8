/*
 * Stand-in for the platform's export plug-in: the host calls each event through it; by default an
 * event does nothing.
 */
package kd.hr.expt.common.plugin;

public interface HRExportPlugin {

    default void beforeShowConfirmMessage(BeforeShowConfirmMessageEventArgs args) {
    }

    default void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
    }

    default void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
    }
}

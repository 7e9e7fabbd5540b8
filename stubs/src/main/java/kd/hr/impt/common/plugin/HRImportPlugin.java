/*
 * Stand-in for the platform's import plug-in: the host calls each event through it; by default an
 * event does nothing.
 */
package kd.hr.impt.common.plugin;

public interface HRImportPlugin {

    default void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
    }

    default void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
    }

    default void beforeCallOperation(BeforeCallOperationEventArgs args) {
    }

    default void afterCallOperation(AfterCallOperationEventArgs args) {
    }

    default void afterLoadStartPage(AfterLoadStartPageEventArgs args) {
    }
}

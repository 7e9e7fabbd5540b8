/*
 * Stand-in for the platform's entry import plug-in: the host calls each event through it; by
 * default an event does nothing.
 */
package kd.hrmp.hies.entry.common.plugin.impt;

public interface HREntryImportPlugin {

    default void afterInitContext(AfterInitContextArgs args) {
    }

    default void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
    }

    default void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
    }
}

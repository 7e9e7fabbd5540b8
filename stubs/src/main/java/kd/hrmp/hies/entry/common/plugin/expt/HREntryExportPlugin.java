/*
 * Stand-in for the platform's entry export plug-in: the host calls each event through it; by
 * default an event does nothing.
 */
package kd.hrmp.hies.entry.common.plugin.expt;

public interface HREntryExportPlugin {

    default void beforeCreateHeaderColumn(BeforeCreateHeaderColumnEventArgs args) {
    }

    default void beforeWriteData(BeforeWriteDataEventArgs args) {
    }

    default void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
    }

    default void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
    }
}

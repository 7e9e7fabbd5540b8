/*
 * Stand-in for the platform's import event after the start page is loaded: what the page lets the
 * user choose.
 */
package kd.hr.impt.common.plugin;

public class AfterLoadStartPageEventArgs {

    private boolean enableSelectModelItem;
    private boolean enableSelectModelView;

    public boolean isEnableSelectModelItem() {
        return enableSelectModelItem;
    }

    public void setEnableSelectModelItem(boolean enableSelectModelItem) {
        this.enableSelectModelItem = enableSelectModelItem;
    }

    public boolean isEnableSelectModelView() {
        return enableSelectModelView;
    }

    public void setEnableSelectModelView(boolean enableSelectModelView) {
        this.enableSelectModelView = enableSelectModelView;
    }
}

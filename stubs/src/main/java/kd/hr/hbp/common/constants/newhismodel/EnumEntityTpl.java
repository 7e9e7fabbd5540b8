/*
 * Stand-in for the platform's history model templates.
 */
package kd.hr.hbp.common.constants.newhismodel;

public enum EnumEntityTpl {

    LINETIMESEQ_TPL("linetimeseq_tpl");

    private final String number;

    EnumEntityTpl(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}

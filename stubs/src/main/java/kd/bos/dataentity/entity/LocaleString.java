/*
 * Stand-in for the platform's localized text: holds the text of the current locale.
 */
package kd.bos.dataentity.entity;

public class LocaleString {

    private final String localeValue;

    public LocaleString(String localeValue) {
        this.localeValue = localeValue;
    }

    public String getLocaleValue() {
        return localeValue;
    }
}

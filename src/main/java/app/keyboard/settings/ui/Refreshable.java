/*
 * Declares refresh(), a no-argument hook; TextSizeFragment uses it to reload stored settings.
 */
package app.keyboard.settings.ui;

public interface Refreshable {
    public void refresh();
}

/*
 * Plain holder for one background choice: title, resource id, image path.
 */
package app.keyboard.settings.ui;

public class BackgroundItem {

    public String title;
    public int resourceId;
    public String imagePath;
}

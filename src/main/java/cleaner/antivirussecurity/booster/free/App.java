package cleaner.antivirussecurity.booster.free;

import android.graphics.drawable.Drawable;

/**
 * An installed app to scan: its label, its icon and the path of its APK file.
 */
public class App {

    private final String name;

    private final Drawable icon;

    private final String path;

    public App(String name, Drawable icon, String path) {
        this.name = name;
        this.icon = icon;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }
}

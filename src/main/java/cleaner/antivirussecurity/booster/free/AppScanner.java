package cleaner.antivirussecurity.booster.free;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects what a scan covers: the installed apps, and the paths of all files under given files
 * and folders.
 */
public class AppScanner {

    private final Context context;

    private final List<String> fileResults = new ArrayList<String>();

    public AppScanner(Context context) {
        this.context = context;
    }

    /**
     * One App per installed app; system apps only when includeSystem is true. Icons are always
     * BitmapDrawables, because ScanService sends their bitmaps.
     */
    public List<App> scanApps(boolean includeSystem) {
        PackageManager pm = context.getPackageManager();
        List<App> apps = new ArrayList<App>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (includeSystem || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(new App(info.loadLabel(pm).toString(), toBitmapDrawable(info.loadIcon(pm)),
                        info.sourceDir));
            }
        }
        return apps;
    }

    private BitmapDrawable toBitmapDrawable(Drawable icon) {
        if (icon instanceof BitmapDrawable) {
            return (BitmapDrawable) icon;
        }
        // Drawables without a size of their own (a colour, say) report -1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
                Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Adds the paths of the given files and of all files in the given folders, at any depth. A
     * null array (an unreadable folder) adds none.
     */
    public void scanFiles(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFiles(file.listFiles());
            } else {
                fileResults.add(file.getAbsolutePath());
            }
        }
    }

    public List<String> getFileResults() {
        return fileResults;
    }
}

package cleaner.antivirussecurity.booster.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Kills the background processes of the installed apps other than this one, one app per
 * cleanStep. The list is taken once, so when it is used up cleanStep does nothing. cleanStep runs
 * on a background thread while hasAppsLeft is read on the UI thread, hence the synchronized.
 */
public class BackgroundCleaner {
    private final ActivityManager activityManager;
    private final List<String> packageNames = new ArrayList<String>();
    private int next = 0;

    public BackgroundCleaner(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if (!app.packageName.equals(context.getPackageName())) {
                packageNames.add(app.packageName);
            }
        }
    }

    public synchronized boolean hasAppsLeft() {
        return next < packageNames.size();
    }

    public synchronized void cleanStep() {
        if (next < packageNames.size()) {
            activityManager.killBackgroundProcesses(packageNames.get(next));
            next++;
        }
    }
}

package cleaner.antivirussecurity.booster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The home screen's stored values, kept in the app's "VX" preferences: the launch count, the time
 * of the last scan, the schedule flag and the daily scan time.
 */
public final class ScanHistory {

    private static final String LAUNCH_COUNT = "LAUNCH_COUNT";
    private static final String LAST_SCAN = "LAST_SCAN";
    private static final String ENABLED = "ENABLED";
    private static final String SCHEDULE_TIME = "SCHEDULE_TIME";

    private ScanHistory() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("VX", Context.MODE_PRIVATE);
    }

    public static int getLaunchCount(Context context) {
        return prefs(context).getInt(LAUNCH_COUNT, 0);
    }

    public static void setLaunchCount(Context context, int count) {
        prefs(context).edit().putInt(LAUNCH_COUNT, count).apply();
    }

    /**
     * The time ScanService stored when the last scan started, or "Never" before any scan.
     */
    public static String getLastScan(Context context) {
        return prefs(context).getString(LAST_SCAN, "Never");
    }

    public static void setLastScanTime(Context context, String time) {
        prefs(context).edit().putString(LAST_SCAN, time).apply();
    }

    /**
     * The schedule dialog's first toggle (no schedule); true until set.
     */
    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(ENABLED, true);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(ENABLED, enabled).apply();
    }

    /**
     * The daily scan time as "hour:minute" without zero padding; "9:0" until set.
     */
    public static String getScheduleTime(Context context) {
        return prefs(context).getString(SCHEDULE_TIME, "9:0");
    }

    public static void setScheduleTime(Context context, String time) {
        prefs(context).edit().putString(SCHEDULE_TIME, time).apply();
    }
}

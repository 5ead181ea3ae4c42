package cleaner.antivirussecurity.booster.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cleaner.antivirussecurity.booster.AppConstants;
import cleaner.antivirussecurity.booster.ScanActivity;

import java.util.Calendar;

/**
 * The daily scheduled scan: an alarm at ScanHistory's schedule time that opens ScanActivity as
 * the Scan button does. The alarm is armed while its PendingIntent exists.
 */
public final class ProtectionUtils {

    private ProtectionUtils() {
    }

    public static void enable(Context context) {
        String[] time = ScanHistory.getScheduleTime(context).split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already past today first fires tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, scanIntent(context, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void disable(Context context) {
        PendingIntent intent = scanIntent(context, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager(context).cancel(intent);
        intent.cancel();
    }

    /**
     * Moves an armed alarm to the stored schedule time; does nothing when none is armed.
     */
    public static void updateSchedule(Context context) {
        if (scanIntent(context, PendingIntent.FLAG_NO_CREATE) != null) {
            enable(context);
        }
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent scanIntent(Context context, int flags) {
        // The extras of MainToScanAction: a full scan, and FIRSTRUN false, the value of
        // MainActivity's enabledFlag, which nothing sets.
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(AppConstants.SDCARD, true);
        intent.putExtra(AppConstants.FIRSTRUN, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, flags);
    }
}

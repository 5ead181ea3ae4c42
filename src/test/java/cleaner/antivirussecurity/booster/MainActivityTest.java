/*
 * Tests MainActivity's home screen: launch counting and the last-scan text, the storage permission
 * request, the rating dialog, the navigation buttons, the schedule dialog with its daily alarm,
 * and pressing back twice to exit. State lives in ScanHistory's preferences and in shadow system
 * services, which Robolectric resets between tests, so each test starts from defaults. The helpers
 * open a fresh activity, click a view and take the activity it started. They check the alarm
 * through both the PendingIntent cache and ShadowAlarmManager.
 */
package cleaner.antivirussecurity.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;
import cleaner.antivirussecurity.booster.ui.ShimmerTextView;
import cleaner.antivirussecurity.booster.utils.ProtectionUtils;
import cleaner.antivirussecurity.booster.utils.ScanHistory;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Open counts the launch, shows last scan, shimmers, asks for storage while missing. */
    @Test
    public void openCountsLaunchShowsLastScanShimmersAndAsksForStorage() {
        // The first open raises the count from its default of 0 to 1, and the last-scan text shows
        // the default "Never".
        MainActivity a = open();
        assertEquals(1, ScanHistory.getLaunchCount(app));
        assertEquals("Never", ((TextView) a.findViewById(R.id.tv_lastscan)).getText().toString());
        ShimmerTextView s = a.findViewById(R.id.tvScan);
        // getLocalMatrix returns true only when the shader has a non-identity local matrix, so
        // this checks that the shimmer has moved its gradient.
        assertTrue(((LinearGradient) s.getPaint().getShader()).getLocalMatrix(new Matrix()));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        ScanHistory.setLastScanTime(app, "10:15 03/04");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The second open sees the stored time and the granted permission, so it makes no request
        // and the count reaches 2.
        a = open();
        assertEquals(2, ScanHistory.getLaunchCount(app));
        assertEquals("10:15 03/04", ((TextView) a.findViewById(R.id.tv_lastscan)).getText().toString());
        assertNull(shadowOf(a).getLastRequestedPermission());
    }

    /** Rating dialog on launches 5, 20, 50 only; Rate opens the store, Cancel closes. */
    @Test
    public void rateDialogOnLaunch5_20_50OnlyRateOpensStoreCancelCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Launch n is reached by storing n - 1 before open, because open adds one; only 5, 20 and
        // 50 must show a dialog, while 4, 6 and 49 must not.
        for (int n : new int[] {4, 5, 6, 20, 49, 50}) {
            ScanHistory.setLaunchCount(app, n - 1);
            MainActivity a = open();
            assertEquals("launch " + n, n == 5 || n == 20 || n == 50, a.dialog != null);
            if (n == 5) {
                a.dialog.findViewById(R.id.btnRate).performClick();
                // Rate must start an ACTION_VIEW of the store's details page for this package and
                // close the dialog.
                Intent i = shadowOf(app).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, i.getAction());
                assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                        i.getDataString());
                assertFalse(a.dialog.isShowing());
            } else if (n == 20) {
                a.dialog.findViewById(R.id.btnrateCancel).performClick();
                assertFalse(a.dialog.isShowing());
                // Cancel closes the dialog and starts nothing; the Rate intent from launch 5 was
                // already taken off the queue by its own getNextStartedActivity.
                assertNull(shadowOf(app).getNextStartedActivity());
            }
        }
    }

    /** Scan and Quick scan open ScanActivity with SDCARD true / false and close home. */
    @Test
    public void scanAndQuickScanOpenScanActivityWithSdcardFlag() {
        Intent i = clickAndGetStarted(R.id.rela_scan, ScanActivity.class);
        // Each getBooleanExtra default is the opposite of the expected value, so a missing extra
        // fails the check.
        assertTrue(i.getBooleanExtra(AppConstants.SDCARD, false));
        i = clickAndGetStarted(R.id.quickscan, ScanActivity.class);
        assertFalse(i.getBooleanExtra(AppConstants.SDCARD, true));
    }

    /** Boost opens CleanPhoneActivity; Battery opens QuickchargerActivity. */
    @Test
    public void boostAndBatteryOpenTheirScreens() {
        // clickAndGetStarted also checks that the home screen finishes after each click.
        clickAndGetStarted(R.id.btn_boost, CleanPhoneActivity.class);
        clickAndGetStarted(R.id.liner_battery, QuickchargerActivity.class);
    }

    /** Schedule: ON/OFF as stored, picker, picked time moves alarm, OK arms or cancels. */
    @Test
    public void scheduleDialogPickerAndOkArmOrCancelDailyAlarm() {
        MainActivity a = open();
        // With defaults, ScanHistory.isEnabled is true, so the dialog shows ON with the
        // notschedule toggle checked.
        a.findViewById(R.id.hengio).performClick();
        assertEquals("ON", ((TextView) a.dialog.findViewById(R.id.tv_onoff1)).getText());
        assertTrue(((ToggleButton) a.dialog.findViewById(R.id.notschedule)).isChecked());
        a.dialog.findViewById(R.id.liner_schedule).performClick();
        // Idling the looper commits the pending fragment transaction, so findFragmentByTag can
        // find the picker.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("Picker"));
        a.dialog.findViewById(R.id.btnok).performClick();
        assertFalse(a.dialog.isShowing());
        // OK arms a daily alarm at the default time of 9:0.
        assertAlarmAt(9, 0);
        a.findViewById(R.id.hengio).performClick();
        // Reopening after OK shows OFF with the schedule toggle checked, so OK stored the choice
        // made in the dialog.
        assertEquals("OFF", ((TextView) a.dialog.findViewById(R.id.tv_onoff1)).getText());
        assertTrue(((ToggleButton) a.dialog.findViewById(R.id.schedule)).isChecked());
        // onTimeSet is called directly with no picker view; 7 and 5 are stored unpadded as "7:5",
        // and the armed alarm must move to that time.
        a.onTimeSet(null, 7, 5);
        assertEquals("7:5", ScanHistory.getScheduleTime(app));
        assertAlarmAt(7, 5);
        a.dialog.findViewById(R.id.liner_notschedule).performClick();
        a.dialog.findViewById(R.id.btnok).performClick();
        // Choosing no schedule and then OK must cancel both the alarm and its PendingIntent.
        assertNoAlarm();
    }

    /** Back twice within 2 s leaves; one press shows the click_to_exit toast. */
    @Test
    public void backTwiceWithin2sLeavesOnceShowsToast() throws Exception {
        MainActivity a = open();
        // Waiting just over 2 s puts the first press outside the window, so it only toasts; the
        // second press comes right after it, falls inside the window and finishes the activity.
        Thread.sleep(2001);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(app.getString(R.string.click_to_exit), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** updateSchedule arms nothing when no alarm is armed. */
    @Test
    public void updateScheduleWithoutArmedAlarmArmsNothing() {
        ScanHistory.setScheduleTime(app, "6:30");
        // No PendingIntent for the scan exists, so updateSchedule's FLAG_NO_CREATE lookup returns
        // null and nothing is armed.
        ProtectionUtils.updateSchedule(app);
        assertNoAlarm();
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent clickAndGetStarted(int id, Class<?> target) {
        MainActivity a = open();
        a.findViewById(id).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns; opening a fresh activity on each
        // call keeps the checks apart.
        assertEquals(target.getName(), i.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return i;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private PendingIntent scanAlarm() {
        // Same component and request code 0 as ProtectionUtils' intent; PendingIntent matching
        // ignores extras and launch flags, so this finds that one, or null under FLAG_NO_CREATE
        // when none exists.
        Intent i = new Intent(app, ScanActivity.class);
        return PendingIntent.getActivity(app, 0, i, PendingIntent.FLAG_NO_CREATE);
    }

    private void assertNoAlarm() {
        assertNull(scanAlarm());
        // Both must hold, because cancelling the alarm empties the scheduled list while
        // PendingIntent.cancel removes the cached intent.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    private void assertAlarmAt(int h, int m) {
        assertNotNull(scanAlarm());
        assertEquals(1, alarms().getScheduledAlarms().size());
        // peekNextScheduledAlarm reads the alarm without removing it.
        ShadowAlarmManager.ScheduledAlarm s = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, s.interval);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(s.triggerAtTime);
        // Compares unpadded hour and minute text, the same form as the stored "7:5"; the date is
        // not checked, since the first trigger may fall tomorrow.
        assertEquals(h + ":" + m, c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
    }
}

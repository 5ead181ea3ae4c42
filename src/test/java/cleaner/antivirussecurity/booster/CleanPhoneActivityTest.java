/*
 * Tests CleanPhoneActivity's memory readout and its Boost button. Memory is faked through
 * ShadowActivityManager and apps through the shadow package manager, and the paused main looper is
 * advanced by hand with idle. setUp swaps the AsyncTask executor for one that counts tasks and
 * runs them at once, so started tells how many background tasks Boost began.
 */
package cleaner.antivirussecurity.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CleanPhoneActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private int started;

    @Before
    public void setUp() {
        // Each task runs inline on the test thread and is counted; boost's idle(0) then runs
        // anything the task posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            started++;
            r.run();
        });
    }

    /** Memory text shown on open, refreshed every 5 s until the screen closes. */
    @Test
    public void openingShowsMemoryAndRefreshesItEvery5sUntilClosed() {
        setMemory(1);
        ActivityController<CleanPhoneActivity> c = Robolectric.buildActivity(CleanPhoneActivity.class).setup();
        TextView m = c.get().findViewById(R.id.tv_memory);
        // With 4e9 bytes total and 1e9 available, 3e9 bytes are used, shown in decimal gigabytes
        // as 3.00 of 4.00.
        assertEquals("3.00 GB / 4.00 GB", m.getText().toString());
        setMemory(2.5);
        // At 4900 ms the refresh has not yet run; the next 100 ms reach the 5 s mark, and 2.5 GB
        // free then shows as 1.50 used.
        idle(4900);
        assertEquals("3.00 GB / 4.00 GB", m.getText().toString());
        idle(100);
        assertEquals("1.50 GB / 4.00 GB", m.getText().toString());
        // After destroy, a further 5 s with changed memory leaves the text as it was, which shows
        // the refresh stops with the screen.
        c.pause().stop().destroy();
        setMemory(1);
        idle(5000);
        assertEquals("1.50 GB / 4.00 GB", m.getText().toString());
    }

    /** Boost runs the wheel to 100% and kills other apps; Boost again only toasts. */
    @Test
    public void boostRunsWheelToEndKillsOtherAppsThenBoostAgainOnlyToasts() {
        install("com.example.alpha");
        install("com.example.beta");
        CleanPhoneActivity a = Robolectric.buildActivity(CleanPhoneActivity.class).setup().get();
        boost(a);
        // The first Boost with two apps installed starts exactly one task, and the last package it
        // killed is beta, the second installed.
        assertEquals(1, started);
        assertEquals("100%", ((TextView) a.findViewById(R.id.pw_clean)).getText().toString());
        assertEquals("com.example.beta", am().getBackgroundPackage());
        boost(a);
        // The second Boost starts no new task and only shows the toast string.
        assertEquals(1, started);
        assertEquals(ctx.getString(R.string.toast), ShadowToast.getTextOfLatestToast());
    }

    /** With no other app installed, Boost toasts and starts no task. */
    @Test
    public void boostWithNoOtherAppShowsToastAndStartsNothing() {
        CleanPhoneActivity a = Robolectric.buildActivity(CleanPhoneActivity.class).setup().get();
        boost(a);
        // With nothing installed, no task starts and nothing is killed, so getBackgroundPackage
        // stays null.
        assertEquals(0, started);
        assertEquals(ctx.getString(R.string.toast), ShadowToast.getTextOfLatestToast());
        assertNull(am().getBackgroundPackage());
    }

    private static void boost(CleanPhoneActivity a) {
        a.findViewById(R.id.btn_boost).performClick();
        // idle(0) runs what is already due on the paused main looper without moving its clock.
        idle(0);
    }

    private ShadowActivityManager am() {
        return shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE));
    }

    private void setMemory(double availGb) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 4_000_000_000L;
        // For example, 2.5 gives 2_500_000_000 bytes; the cast drops any fraction of a byte.
        mi.availMem = (long) (availGb * 1e9);
        am().setMemoryInfo(mi);
    }

    private void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        shadowOf(ctx.getPackageManager()).installPackage(p);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs each task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

/*
 * Robolectric tests check what a scan leaves behind: a ThreatDatabase row per infected file, the
 * result notification posted by DoneIntentService, and the package-added notice. The scan helper
 * runs ScanService directly over a single file by filling its static fields, with AsyncTasks run
 * inline. It destroys the service and returns the DoneIntentService intent the scan started, which
 * later tests feed back into that service. Notifications are read from the shadow
 * NotificationManager by id: 1 for scan results, 2 for the package-added notice.
 */
package cleaner.antivirussecurity.booster;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.net.Uri;

import cleaner.antivirussecurity.booster.free.ThreatDatabase;
import cleaner.antivirussecurity.booster.service.DoneIntentService;
import cleaner.antivirussecurity.booster.service.ScanService;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The one file each scan covers; every scan overwrites its content.
     */
    private final File file = new File(app.getFilesDir(), "f.com");

    @Before
    public void setUp() {
        // AsyncTasks run inline, so the scan is done by the time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** An EICAR scan stores one row (path, 1 finding); a later clean scan leaves none. */
    @Test
    public void eicarScanStoresOneThreatRowAndLaterCleanScanClearsIt() throws Exception {
        scan(ScanActivityTest.EICAR);
        ThreatDatabase db = new ThreatDatabase(app);
        assertEquals(1, db.getThreatCount());
        // Concatenating name and findings checks both columns of the single row: the file path and
        // 1.
        assertEquals(file.getPath() + " 1", DatabaseUtils.stringForQuery(db.getReadableDatabase(),
                "SELECT name || ' ' || findings FROM threats", null));
        // Rescanning the same path with clean content removes its row.
        scan("clean");
        assertEquals(0, db.getThreatCount());
        db.close();
    }

    /** The scan starts DoneIntentService, which posts notification 1 with the count. */
    @Test
    public void doneIntentServicePostsResultNotificationWithScanThreatCount() throws Exception {
        Intent done = scan(ScanActivityTest.EICAR);
        // handleIntent runs the service's intent handling synchronously with the intent the scan
        // produced.
        Robolectric.buildIntentService(DoneIntentService.class, done).create().handleIntent();
        assertEquals("Threats found: 1", text(1));
    }

    /** A sticky restart (null intent) reads the stored count; 0 says no threats. */
    @Test
    public void doneIntentServiceRestartReadsStoredCountAndZeroSaysNoThreats() throws Exception {
        scan(ScanActivityTest.EICAR);
        // A null intent stands in for a sticky restart; the notification appears asynchronously,
        // so this polls up to 500 × 10 ms.
        Robolectric.buildService(DoneIntentService.class).create().get().onStartCommand(null, 0, 1);
        for (int i = 0; i < 500 && notifications().getNotification(1) == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("Threats found: 1", text(1));
        // A state of 0 yields the no-threats text.
        Robolectric.buildIntentService(DoneIntentService.class,
                new Intent().putExtra("state", 0)).create().handleIntent();
        assertEquals("No threats found.", text(1));
    }

    /** Package added posts notice 2, "protected" only while no threat is stored. */
    @Test
    public void packageAddedNoticeSaysProtectedOnlyWhenNoThreatStored() throws Exception {
        packageAdded();
        assertEquals("Your device is protected.", text(2));
        scan(ScanActivityTest.EICAR);
        packageAdded();
        // Once a threat is stored, the notice text changes.
        assertEquals("Protected by AntiVirus Mobile Security.!", text(2));
        // The second post replaces notice 2 rather than adding another.
        assertEquals(1, notifications().size());
    }

    /** Delivers to the receiver the manifest declares (Robolectric drops its data scheme). */
    private void packageAdded() throws Exception {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example"));
        // The first receiver resolved for the broadcast is instantiated by reflection and called
        // directly.
        ResolveInfo r = app.getPackageManager().queryBroadcastReceivers(added, 0).get(0);
        ((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, added);
    }

    private Intent scan(String content) throws Exception {
        Files.write(file.toPath(), content.getBytes());
        // ScanService's fields and sdCardScan are static, so these values stay set for later code
        // in the same run.
        ScanService.apps = Collections.emptyList();
        ScanService.packagePaths = Collections.singletonList(file.getPath());
        ScanActivity.sdCardScan = true;
        ServiceController<ScanService> sc = Robolectric.buildService(ScanService.class).create();
        // Idling the main looper lets work the service posted complete before it is destroyed.
        shadowOf(getMainLooper()).idle();
        sc.destroy();
        Intent done = shadowOf(app).getNextStartedService();
        assertTrue(done.getComponent().getClassName().endsWith("DoneIntentService"));
        return done;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String text(int id) {
        // String.valueOf turns a missing text into "null", so the assert fails on comparison
        // instead of with a NullPointerException.
        return String.valueOf(notifications().getNotification(id).extras
                .getCharSequence(Notification.EXTRA_TEXT));
    }
}

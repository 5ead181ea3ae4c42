/*
 * Robolectric tests cover the scan flow. ScanActivity starts and binds ScanService, shows
 * progress, and then opens ProblemActivity, DoneActivity, DoneIntentService or MainActivity.
 * AsyncTask work is queued into tasks rather than run, so each test decides when and on which
 * thread the scan runs. setUp routes bindService to the service held by sc. open builds the
 * screen, runs its first queued task, waits for ScanService to be started, then creates it. A
 * named pipe used as an app's APK file stalls the scan midway so in-progress views can be read;
 * release lets it finish. next and waitFor poll with looper idling and real sleeps, because the
 * scan may run on another thread.
 */
package cleaner.antivirussecurity.booster;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import cleaner.antivirussecurity.booster.free.AppRiskInfo;
import cleaner.antivirussecurity.booster.free.AppScanner;
import cleaner.antivirussecurity.booster.service.DoneIntentService;
import cleaner.antivirussecurity.booster.service.ScanService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * The standard EICAR antivirus test string; the double backslash is a Java escape, so files
     * contain a single backslash.
     */
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    private final Application app = RuntimeEnvironment.getApplication();
    private final File sd = Environment.getExternalStorageDirectory();
    /**
     * Runnables handed to the AsyncTask executor, run later by tests in queue order via remove(0).
     */
    private final List<Runnable> tasks = new ArrayList<>();
    private ServiceController<ScanService> sc;
    private ActivityController<ScanActivity> ac;
    /**
     * Non-null while the pipe has not been released; tearDown releases it so a blocked scan can
     * end.
     */
    private File fifo;
    private Thread scanThread;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        sc = Robolectric.buildService(ScanService.class);
        // Binding to ScanService yields the binder of sc's own instance, so the activity and the
        // test use the same service object.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ScanService.class), sc.get().onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        // The order matters: unblock the pipe first so the scan thread can finish, wait up to 9 s
        // for it, then destroy the activity, the service, and pending main-looper work.
        if (fifo != null) {
            release();
        }
        if (scanThread != null) {
            scanThread.join(9000);
        }
        if (ac != null) {
            ac.destroy();
        }
        sc.destroy();
        shadowOf(getMainLooper()).idle();
    }

    /** Scan shows app, count, icon, time; a risky app then opens ProblemActivity. */
    @Test
    public void fullScanFromHomeShowsProgressThenProblemScreenForRiskyApp() throws Exception {
        File doc = write(new File(sd, "doc.txt"), "hello");
        fifo = new File(app.getCacheDir(), "risky.apk");
        // Opening a FIFO for reading blocks until a writer opens it, so the scan stalls when it
        // reaches this app's sourceDir.
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
        PackageInfo p = new PackageInfo();
        p.packageName = "com.risky";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.applicationInfo.sourceDir = fifo.getPath();
        p.applicationInfo.nonLocalizedLabel = "Risky";
        p.requestedPermissions = new String[] {"android.permission.SEND_SMS"};
        shadowOf(app.getPackageManager()).installPackage(p);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rela_scan)
                .performClick();
        ScanActivity a = open(next(ScanActivity.class));
        // The scan runs on its own thread because it blocks on the pipe; running it on the test
        // thread would hang.
        scanThread = new Thread(tasks.remove(0));
        scanThread.start();
        // Waits until the stalled scan shows the risky app and counts one threat.
        waitFor(() -> text(a.scanFileText).equals("Risky") && text(a.threatCountText).equals("1"));
        // Progress may show either 1 or 2 of 3 while stalled, so both are accepted.
        assertTrue(text(a.fileCountText).matches("[12] / 3"));
        assertNotNull(a.iconView.getDrawable());
        assertTrue(text(a.timeElapseText).matches("\\d\\d:\\d\\d"));
        assertTrue(timerLoopRunning());
        // Releasing the pipe lets the scan go on to doc.txt, finish at 3 / 3, and open
        // ProblemActivity because a risky app was found.
        release();
        next(ProblemActivity.class);
        assertEquals(doc.getPath(), text(a.scanFileText));
        assertEquals("3 / 3", text(a.fileCountText));
        waitFor(() -> !timerLoopRunning());
    }

    /** An app asking only for location is risky; one asking for audio is marked for audio alone. */
    @Test
    public void riskyAppsTakeLocationOnlyAppAndMarkAudioAsAudio() {
        ProblemActivityTest.install("com.gps", "Gps", 0, "android.permission.ACCESS_FINE_LOCATION");
        ProblemActivityTest.install("com.mic", "Mic", 0, "android.permission.RECORD_AUDIO");
        ac = Robolectric.buildActivity(ScanActivity.class).setup();
        // Fine location is stored as "FINE_LOCATION", and the audio-only app gets only its audio
        // field set.
        assertEquals("FINE_LOCATION", risky("Gps").getFineLocation());
        assertNull(risky("Mic").getReadPhoneState());
        assertEquals("RECORD_AUDIO", risky("Mic").getRecordAudio());
    }

    /** Quick scan scans apps only; DoneActivity shows counts and time. */
    @Test
    public void quickScanScansAppsOnlyThenDoneScreenShowsCountsAndTime() throws Exception {
        write(new File(sd, "doc.txt"), "hello");
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.quickscan)
                .performClick();
        open(next(ScanActivity.class));
        // The queued scan task runs synchronously on the test thread.
        tasks.remove(0).run();
        Intent done = next(DoneActivity.class);
        DoneActivity d = Robolectric.buildActivity(DoneActivity.class, done).setup().get();
        // Only apps are counted: the file count is 0 although doc.txt exists on the SD card.
        assertEquals("Apps scanned: 1", text(d.findViewById(R.id.tv_app_number)));
        assertEquals("Files scanned: 0", text(d.findViewById(R.id.tv_file_number)));
        // The pattern requires under ten seconds, shown as 00:0n.
        assertTrue(text(d.findViewById(R.id.tv_time)).matches("Time taken: 00:0\\d"));
    }

    /** EICAR files (also + LF, CRLF, in a subfolder) are threats; a clean one not. */
    @Test
    public void eicarFilesOnSdCardCountAsThreatsCleanFileDoesNot() throws Exception {
        File sub = new File(sd, "sub");
        // The subfolder checks that the scan descends into directories.
        sub.mkdir();
        write(new File(sd, "a.com"), EICAR);
        write(new File(sub, "b.com"), EICAR + "\n");
        write(new File(sub, "c.com"), EICAR + "\r\n");
        // Dropping the first character keeps the content from matching EICAR, so this file is
        // scanned but not flagged.
        write(new File(sd, "clean.txt"), EICAR.substring(1));
        open(new Intent(app, ScanActivity.class).putExtra("SDCARD", true));
        tasks.remove(0).run();
        // All four files are scanned, and state carries 3, one for each EICAR file.
        assertEquals(4, next(DoneActivity.class).getIntExtra("file_number", 0));
        assertEquals(3, next(DoneIntentService.class).getIntExtra("state", -1));
    }

    /** Opened while ScanService runs, the screen follows that scan, starts none. */
    @Test
    public void screenOpenedDuringRunningScanFollowsItInsteadOfStartingOne() throws Exception {
        // Filling ScanService's static fields and creating it before the screen sets up a scan
        // that is already running.
        List apps = new AppScanner(app).scanApps(false);
        ScanService.apps = apps;
        ScanService.packagePaths = new ArrayList<>();
        sc.create();
        ac = Robolectric.buildActivity(ScanActivity.class, new Intent(app, ScanActivity.class)).setup();
        shadowOf(getMainLooper()).idle();
        assertTrue(timerLoopRunning());
        // The single queued task is the service's scan; the screen added none of its own.
        assertEquals(1, tasks.size());
        tasks.remove(0).run();
        Intent done = next(DoneActivity.class);
        // The screen shows the label of the single app the running scan reported, and that app's 1
        // / 1.
        assertEquals("AntiVirus Security", text(ac.get().scanFileText));
        assertEquals("1 / 1", text(ac.get().fileCountText));
        // The service keeps the same list instance the test put in.
        assertSame(apps, ScanService.apps);
        assertEquals(1, done.getIntExtra("app_number", 0));
        waitFor(() -> !timerLoopRunning());
    }

    /** A service destroyed while its scan runs still releases the wake lock of that scan. */
    @Test
    public void serviceDestroyedDuringScanReleasesWakeLock() {
        ScanService.apps = new AppScanner(app).scanApps(false);
        ScanService.packagePaths = new ArrayList<>();
        sc.create();
        // Creating the service acquires a wake lock; it is destroyed before its scan task runs,
        // and running that task afterwards must still release the lock.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        sc.destroy();
        tasks.remove(0).run();
        shadowOf(getMainLooper()).idle();
        assertFalse(lock.isHeld());
    }

    /** Stop, Back and Up ask; Cancel goes on; OK stops the service and goes home. */
    @Test
    public void stopButtonBackAndUpAskCancelGoesOnOkStopsScanAndGoesHome() throws Exception {
        ScanActivity a = open(new Intent(app, ScanActivity.class));
        a.findViewById(R.id.stop_btn).performClick();
        AlertDialog d = dialog();
        // Cancel closes the dialog without finishing the screen or stopping the service.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing() || a.isFinishing());
        assertNull(shadowOf(app).getNextStoppedService());
        a.onBackPressed();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertNotNull(shadowOf(app).getNextStoppedService());
        // OK stops the service, unbinds its single connection, starts MainActivity, and finishes
        // the screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        next(MainActivity.class);
        assertTrue(a.isFinishing());
    }

    /**
     * Finds an entry by app name in the screen's risky list; get() throws when none matches, which
     * fails the test.
     */
    private AppRiskInfo risky(String name) {
        return ((List<AppRiskInfo>) ac.get().riskyApps).stream()
                .filter(r -> r.getName().equals(name)).findFirst().get();
    }

    /**
     * The setup queues a task; running it leads to ScanService being started, and the service is
     * created only after that start is seen.
     */
    private ScanActivity open(Intent i) throws InterruptedException {
        ac = Robolectric.buildActivity(ScanActivity.class, i).setup();
        tasks.remove(0).run();
        next(ScanService.class);
        sc.create();
        return ac.get();
    }

    /** True while a scan screen's clock thread (ElapsedTimerLoop or ScanTimerLoop) is alive. */
    private static boolean timerLoopRunning() {
        // Scans every live thread's stack for a frame whose class name ends in TimerLoop.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(e -> e.getClassName().endsWith("TimerLoop"));
    }

    private AlertDialog dialog() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Pops started services or activities, depending on the class, until one targets c; intents
     * for other components are dropped along the way.
     */
    private Intent next(Class<?> c) throws InterruptedException {
        boolean service = Service.class.isAssignableFrom(c);
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = service ? shadowOf(app).getNextStartedService()
                : shadowOf(app).getNextStartedActivity()) != null
                && new ComponentName(app, c).equals(i[0].getComponent()));
        return i[0];
    }

    /**
     * Allows up to 1000 rounds of 10 ms looper idle plus 10 ms sleep before failing with "timed
     * out".
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int n = 0; !done.getAsBoolean(); n++) {
            assertTrue("timed out", n < 1000);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Opening the pipe for writing and closing it gives the reader end-of-file. Opening a FIFO for
     * writing blocks until a reader exists, so it runs on a daemon thread that cannot keep the JVM
     * alive. fifo is cleared first so tearDown does not release twice.
     */
    private void release() {
        File f = fifo;
        fifo = null;
        Thread t = new Thread(() -> {
            try {
                new FileOutputStream(f).close();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private static File write(File f, String s) throws IOException {
        // Writes the string's bytes in the platform default charset and returns the file.
        return Files.write(f.toPath(), s.getBytes()).toFile();
    }

    private static String text(Object v) {
        return ((TextView) v).getText().toString();
    }
}

/*
 * Robolectric tests cover the charger screen QuickchargerActivity, BatteryService, and the
 * broadcasts that start them. Each test begins from setUp's baseline: paused Choreographer,
 * battery level 0, WRITE_SETTINGS denied, and manual brightness. Tests then build the screen with
 * open and act through click and send. Both helpers idle the main looper 100 ms, so posted work
 * and animation frames land before the asserts. Battery broadcasts reach the screen and the
 * service's own receivers. tearDown clears the static BatteryState.batteryInfo so one test's
 * reading cannot carry into the next.
 */
package cleaner.antivirussecurity.booster;

import static android.os.BatteryManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cleaner.antivirussecurity.booster.process.BatteryState;
import cleaner.antivirussecurity.booster.process.BatteryStatus;
import cleaner.antivirussecurity.booster.service.BatteryService;
import cleaner.antivirussecurity.booster.ui.BatteryInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class QuickchargerActivityTest {
    /**
     * Brightness mode key: 0 is the manual mode and 1 the automatic mode of Settings.System.
     */
    private static final String MODE = Settings.System.SCREEN_BRIGHTNESS_MODE;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    /**
     * Set by open; tests that never call open leave it null.
     */
    private QuickchargerActivity a;

    @Before
    public void setUp() {
        // With Choreographer paused, frame callbacks run on the main looper's clock, so animations
        // advance only when settle idles it.
        ShadowChoreographer.setPaused(true);
        // BatteryStatus.current is static and outlives a test, so its level is reset to 0 each
        // time.
        BatteryStatus.current.setLevel(0);
        // WRITE_SETTINGS starts denied; tests that need the settings rows to write call
        // canWrite(true).
        canWrite(false);
        // Manual mode as a baseline means a later read of 1 proves the code switched it.
        Settings.System.putInt(cr, MODE, 0);
    }

    @After
    public void tearDown() {
        // The static battery info would otherwise be seen by the next test's screen.
        BatteryState.batteryInfo = null;
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package; MODE_ERRORED stands for a
     * denied grant.
     */
    private void canWrite(boolean b) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), b ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private void open() {
        a = Robolectric.buildActivity(QuickchargerActivity.class).setup().get();
    }

    /**
     * Runs messages that are due now or within the next 100 ms of looper time.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Compares icons by the resource id the drawable was created from rather than by pixels.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started-activity intent, or returns null when none was started.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(int row, String action) {
        click(row);
        assertEquals(action, started().getAction());
    }

    private void send(Intent i) {
        app.sendBroadcast(i);
        settle();
    }

    /**
     * EXTRA_SCALE is 100, so the level is already a percent: 50 is expected to show as "50%".
     */
    private void battery(int level, int status, int plugged) {
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_SCALE, 100)
                .putExtra(EXTRA_STATUS, status).putExtra(EXTRA_PLUGGED, plugged).putExtra(EXTRA_PRESENT, true));
    }

    /**
     * Checks the three stage icons in order fast, full, trickle, and that only the image at index
     * animated has an animation attached; -1 means none is animated.
     */
    private void assertStage(int fast, int full, int trickle, int animated) {
        int[] ids = {R.id.imgfastcharge, R.id.imgfullcharge, R.id.imgtricklecharge};
        int[] res = {fast, full, trickle};
        for (int i = 0; i < 3; i++) {
            assertEquals(res[i], icon(ids[i]));
            assertEquals(i == animated, a.findViewById(ids[i]).getAnimation() != null);
        }
    }

    /** A battery broadcast sets the percent and bar and animates the charge stage. */
    @Test
    public void batteryBroadcastShowsLevelAndAnimatesChargeStage() {
        // The service is created before the broadcasts so its receiver is registered when they are
        // sent.
        Robolectric.buildService(BatteryService.class).create();
        open();
        battery(50, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC);
        assertEquals("50%", text(R.id.tv_phantram));
        assertEquals(50, ((ProgressBar) a.findViewById(R.id.progress)).getProgress());
        // At 50% on AC the first stage is animated and the trickle image shows nhogioit.
        assertStage(R.drawable.sac_chon, R.drawable.p, R.drawable.nhogioit, 0);
        battery(100, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC);
        // At 100% the trickle image switches to nhogiot_c and becomes the animated one (index 2).
        assertStage(R.drawable.sac_chon, R.drawable.p, R.drawable.nhogiot_c, 2);
        battery(40, BATTERY_STATUS_DISCHARGING, 0);
        assertEquals("40%", text(R.id.tv_phantram));
        // Discharging swaps the first icon to sacnhanh and leaves no stage animated.
        assertStage(R.drawable.sacnhanh, R.drawable.p, R.drawable.nhogioit, -1);
    }

    /** The wheel runs to Complete; without the grant its screen opens, with it all is switched off. */
    @Test
    public void optimiseAsksForGrantThenSwitchesOffAndShowsDialog() {
        // AsyncTasks run inline on the calling thread, so the optimise work finishes within a
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A second package exists so there is a background package for the optimise step to act
        // on; the shadow ActivityManager records it for the check below.
        shadowOf(app.getPackageManager()).addPackage("com.other");
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        bt.enable();
        open();
        assertEquals("Optimize", text(R.id.pw_toiuu));

        // The first tap lacks the grant: it opens the write-settings screen, the label still
        // reaches Complete, and Wi-Fi stays on.
        assertOpens(R.id.pw_toiuu, Settings.ACTION_MANAGE_WRITE_SETTINGS);
        assertEquals("Complete", text(R.id.pw_toiuu));
        assertTrue(wifi.isWifiEnabled());

        canWrite(true);
        // A second run after the grant performs the switch-off steps and shows the dialog.
        click(R.id.pw_toiuu);
        assertEquals(1, Settings.System.getInt(cr, MODE, 0));
        assertEquals("com.other",
                shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bt.isEnabled());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The dialog's btn_optimus button closes it.
        d.findViewById(R.id.btn_optimus).performClick();
        assertFalse(d.isShowing());
    }

    /** At rest the wheel is drawn as a light disc, so it shows before it runs. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wheelAtRestIsDrawnAsLightDisc() {
        open();
        View wheel = a.findViewById(R.id.pw_toiuu);
        // In a 100×100 bitmap, pixel (1,1) in the corner must be transparent, outside the disc,
        // while (50,20) near the top center must have the disc colour.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        wheel.layout(0, 0, 100, 100);
        wheel.draw(new Canvas(b));
        assertEquals(Color.TRANSPARENT, b.getPixel(1, 1));
        assertEquals(Color.rgb(0xE8, 0xF5, 0xE9), b.getPixel(50, 20));
    }

    /** The Wi-Fi, sound, Bluetooth and brightness rows switch their setting and icon. */
    @Test
    public void switchRowsChangeSettingAndIcon() {
        // With the grant, the brightness row changes settings directly instead of opening the
        // settings screen.
        canWrite(true);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Brightness 255 in manual mode makes the screen start with the brightness_high icon.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 255);
        open();
        assertEquals(R.drawable.brightness_high, icon(R.id.im_screen));

        click(R.id.wifi);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_on, icon(R.id.imwifi));
        click(R.id.rela_sound);
        // Sound toggles from normal ringer to vibrate, and the icon shows sound_off.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.sound_off, icon(R.id.sound));
        click(R.id.rela_blutooth);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.bluetooth_on, icon(R.id.im_blutooth));
        // The first brightness tap switches manual to automatic mode.
        click(R.id.rela_screen);
        assertEquals(1, Settings.System.getInt(cr, MODE, 0));
        assertEquals(R.drawable.brightness_auto, icon(R.id.im_screen));
        // The second tap returns to manual at level 30, written both to the setting and to the
        // window as 30/255 ≈ 0.118.
        click(R.id.rela_screen);
        assertEquals(0, Settings.System.getInt(cr, MODE, 1));
        assertEquals(30, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(30 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(R.drawable.brightness_low, icon(R.id.im_screen));
    }

    /** GPS, data, airplane and (ungranted) brightness rows open settings screens. */
    @Test
    public void settingsRowsOpenSystemScreens() {
        // Enabling the GPS provider before open makes the GPS row start with the gps_on icon.
        shadowOf(app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open();
        assertEquals(R.drawable.gps_on, icon(R.id.im_gps));
        assertOpens(R.id.rela_gps, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        assertOpens(R.id.rela_data, Settings.ACTION_WIRELESS_SETTINGS);
        assertOpens(R.id.rela_air, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // Without the grant, the brightness row opens the write-settings screen instead of
        // switching. Reading with default 1 proves a stored 0 remains.
        assertOpens(R.id.rela_screen, Settings.ACTION_MANAGE_WRITE_SETTINGS);
        assertEquals(0, Settings.System.getInt(cr, MODE, 1));
    }

    /** The flash row asks for the camera, then turns the torch on and off. */
    @Test
    public void flashRowAsksForCameraThenTogglesTorch() {
        // Declaring a camera lets the flash row proceed to its permission check.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        open();
        assertEquals(R.drawable.denpin, icon(R.id.im_flash));
        // Without CAMERA the first tap only requests that permission, leaving the icon unchanged.
        click(R.id.flash);
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(R.drawable.denpin, icon(R.id.im_flash));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.flash);
        assertEquals(R.drawable.den_c, icon(R.id.im_flash));
        // cameraParameters on the activity shows the flash mode the row set.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, a.cameraParameters.getFlashMode());
        click(R.id.flash);
        assertEquals(R.drawable.denpin, icon(R.id.im_flash));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, a.cameraParameters.getFlashMode());
    }

    /** BatteryService forwards time to full (AC, USB) or to low, and answers update requests. */
    @Test
    public void batteryServiceForwardsTimeToFullOrLowAndAnswersUpdates() {
        // Collects "level hours:minutes" from each BatteryInfo the service broadcasts on its own
        // action.
        List<String> got = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                BatteryInfo b = (BatteryInfo) i.getSerializableExtra("battery_info");
                got.add(b.level + " " + b.hours + ":" + b.minutes);
            }
        }, new IntentFilter("ACTION_BATTERY_CHANGED_SEND_VIRUS_1"));
        Robolectric.buildService(BatteryService.class).create();
        battery(50, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC);
        battery(70, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB);
        battery(50, BATTERY_STATUS_DISCHARGING, 0);
        send(new Intent("ACTION_BATTERY_NEED_UPDATE_VIRUS_1"));
        // Observed pairs: 50% on AC gives 1:15, 70% on USB gives 1:30, and 50% discharging gives
        // 3:30. The update request repeats the last reading.
        assertEquals(Arrays.asList("50 1:15", "70 1:30", "50 3:30", "50 3:30"), got);
    }

    /** Power connected opens the charger screen in a new task; disconnected opens nothing. */
    @Test
    public void powerConnectedOpensChargerScreen() {
        // A disconnect must start nothing; the queue is checked before the connect so nothing
        // earlier could satisfy the connect assert.
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertNull(started());
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        Intent s = started();
        assertEquals(QuickchargerActivity.class.getName(), s.getComponent().getClassName());
        // Starting an activity from a receiver's non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((s.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The battery service is started at boot and by the home screen. */
    @Test
    public void batteryServiceStartsAtBootAndWithHomeScreen() {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two started-service intents are popped, one from the boot receiver and one from the home
        // screen, and both must target BatteryService.
        for (int i = 0; i < 2; i++) {
            assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
    }
}

/*
 * Runs the scan screen. onCreate records user-installed apps that request sensitive permissions
 * and binds the views. It then either attaches to a scan that ScanService is already running,
 * using ScanManager updates and a ScanTimerLoop clock, or starts a ScanTask whose finish fills the
 * progress wheel. The wheel's WheelAnimationCallback leads through WheelAnimationListener and
 * FadeInListener to the ScanManager and the ElapsedTimerLoop clock. A receiver registered here
 * calls openResultScreen when the completion broadcast arrives, and back or home open a stop
 * confirmation. minutes, seconds, elapsedText and the result lists are shared with these helpers
 * and their threads.
 */
package cleaner.antivirussecurity.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleaner.antivirussecurity.BroadcastProcess;

import cleaner.antivirussecurity.booster.free.AppRiskInfo;
import cleaner.antivirussecurity.booster.free.AppScanner;
import cleaner.antivirussecurity.booster.free.ScanManager;
import cleaner.antivirussecurity.booster.free.ScanProgressViews;
import cleaner.antivirussecurity.booster.process.WProgressWheel;
import cleaner.antivirussecurity.booster.service.ScanService;
import cleaner.antivirussecurity.booster.ui.ProgressWheel;
import cleaner.antivirussecurity.booster.ui.WaveLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends AppCompatActivity {

    ImageView iconView;

    TextView scanFileText;

    TextView fileCountText;

    TextView threatCountText;

    ProgressWheel progressWheel;

    WaveLoadingView waveView;

    WProgressWheel wProgressWheel;

    private TextView stopButton;

    /**
     * Static so that ScanTask can read it. Each onCreate sets it from the intent's SDCARD extra,
     * and it decides whether storage files are scanned.
     */
    public static boolean sdCardScan;

    /**
     * Comes from the FIRSTRUN extra and is true when the extra is absent. It decides whether the
     * VX preferences mark the first run done here and whether a stop restores the flag.
     */
    boolean firstRun;

    private AlertDialog stopDialog;

    AppScanner appScanner;

    File[] sdCardFiles;

    ScanManager scanManager;

    public static boolean scanRunning = false;

    private Toolbar toolbar;

    /**
     * Filled by ScanTask's app scan or taken from ScanService.apps; its size is sent to
     * DoneActivity.
     */
    List appResults;

    /**
     * Set only by a storage scan or from ScanService.packagePaths, so it can stay null.
     */
    List fileResults;

    /**
     * Null until loadRiskyApps runs in onCreate; ElapsedTimeUpdater reads its size for the threat
     * count.
     */
    List riskyApps = null;

    private CharSequence title;

    /**
     * The elapsed clock, advanced by the timer loop threads and formatted by the UI-thread
     * updaters.
     */
    int seconds = 0;

    int minutes = 0;

    TextView timeElapseText;

    TextView hideTimeText;

    private IntentFilter scanIntentFilter;

    private BroadcastReceiver scanCompleteReceiver;

    boolean timerStarted;

    String elapsedText = "";

    /**
     * Chooses the next screen from the threat count text, which must hold an integer or parseInt
     * throws. A count above 0 opens ProblemActivity. Otherwise DoneActivity opens with the elapsed
     * minutes and seconds, plus the app and file counts, each only when its list exists. In both
     * cases this screen finishes.
     */
    final void openResultScreen() {

        if (Integer.parseInt(threatCountText.getText().toString()) > 0) {
            startActivity(new Intent(this, ProblemActivity.class));
            finish();
        } else {
            Intent i = new Intent(this, DoneActivity.class);
            if (appResults != null) {
                i.putExtra("app_number", appResults.size());
            }
            if (fileResults != null) {
                i.putExtra("file_number", fileResults.size());
            }
            i.putExtra("min", minutes);
            i.putExtra("second", seconds);
            startActivity(i);
            finish();
        }

    }

    private Context getDialogContext() {
        // Uses the parent activity as the dialog's context when this one is embedded; otherwise it
        // uses this activity.
        return getParent() != null ? getParent() : this;
    }

    /**
     * OK goes to StopScanConfirmListener, which stops the scan and returns to MainActivity; Cancel
     * only closes the dialog.
     */
    final void showStopDialog() {
        AlertDialog.Builder stopConfirmDialog = new AlertDialog.Builder(getDialogContext());
        stopConfirmDialog.setTitle("AntiVirus Security");
        stopConfirmDialog.setMessage("Do you want to stop scan?");
        stopConfirmDialog.setPositiveButton("OK", new StopScanConfirmListener(this));
        stopConfirmDialog.setNegativeButton("Cancel", new StopScanCancelListener(this));
        // Showing Alert Message
        stopDialog = stopConfirmDialog.create();
        stopDialog.show();
    }

    /**
     * Must run before setTitle, whose override writes to the support action bar that this
     * installs.
     */
    void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Rebuilds riskyApps with one AppRiskInfo for each user-installed app whose requested
     * permissions include any of the ten listed ones, calling a setter for each match. Each app's
     * permissions are joined into one newline-separated string and searched by substring.
     */
    public void loadRiskyApps() {
        riskyApps = new ArrayList<AppRiskInfo>();
        String permission = "";

        PackageManager pm = getPackageManager();
        List<ApplicationInfo> allApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> packages = new ArrayList<ApplicationInfo>();
        for(int i = 0; i < allApps.size(); i++) {
            if ((allApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(allApps.get(i));
            }
        }

        for(int i=0; i<packages.size(); i++)
        {
            String[] packagePermissions = new String[0];
            AppRiskInfo r = null;
            try {
                packagePermissions = pm.getPackageInfo(packages.get(i).packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                // requestedPermissions is null for an app that requests none; such an app has no
                // matches and is not added.
                if (packagePermissions != null) {
                    for (int j = 0; j < packagePermissions.length; j++) {
                        permission += packagePermissions[j] + "\n";
                    }
                }
                r = new AppRiskInfo();
                r.setAppName(packages.get(i).loadLabel(pm).toString());
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            if(permission.contains("android.permission.ACCESS_FINE_LOCATION")) {
                r.setFineLocation("FINE_LOCATION");
            }
            if(permission.contains("com.android.browser.permission.READ_HISTORY_BOOKMARKS")) {
                r.setReadHistoryBookmarks("READ_HISTORY_BOOKMARKS");
            }
            if(permission.contains("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS")) {
                r.setWriteHistoryBookmarks("WRITE_HISTORY_BOOKMARKS");
            }
            if(permission.contains("android.permission.SEND_SMS")) {
                r.setSendSms("SEND_SMS");
            }
            if(permission.contains("android.permission.READ_SMS")) {
                r.setReadSms("READ_SMS");
            }
            if(permission.contains("android.permission.READ_PHONE_STATE")) {
                r.setReadPhoneState("READ_PHONE_STATE");
            }
            if(permission.contains("android.permission.RECORD_AUDIO")) {
                r.setRecordAudio("RECORD_AUDIO");
            }
            if (permission.contains("android.permission.CALL_PHONE")) {
                r.setCallPhone("CALL_PHONE");
            }
            if (permission.contains("android.permission.PROCESS_OUTGOING_CALLS")) {
                r.setProcessOutgoingCalls("PROCESS_OUTGOING_CALLS");
            }
            if (permission.contains("android.permission.CAMERA")) {
                r.setCamera("CAMERA");
            }
            // An app is added once however many permissions match; one with both CAMERA and
            // SEND_SMS counts once.
            if (permission.contains("android.permission.ACCESS_FINE_LOCATION") ||
                    permission.contains("com.android.browser.permission.READ_HISTORY_BOOKMARKS") ||
                    permission.contains("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS") ||
                    permission.contains("android.permission.SEND_SMS") ||
                    permission.contains("android.permission.READ_SMS") ||
                    permission.contains("android.permission.READ_PHONE_STATE") ||
                    permission.contains("android.permission.RECORD_AUDIO") ||
                    permission.contains("android.permission.CALL_PHONE") ||
                    permission.contains("android.permission.PROCESS_OUTGOING_CALLS") ||
                    permission.contains("android.permission.CAMERA")
                    ) {
                riskyApps.add(r);
            }


            // Cleared so that the next app's checks see only its own permissions.
            permission = "";
        }
    }

    @Override
    public void onBackPressed() {
        showStopDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity);
        // Runs first so that riskyApps exists before the scan's UI updates read its size.
        loadRiskyApps();
        timerStarted = false;
        BroadcastProcess.initAds(this, "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002");
        initToolbar();
        BroadcastProcess.showBanner(this, findViewById(R.id.liner_ads),
                "ca-app-pub-0000000000000000/0000000003", "");
        iconView = (ImageView) findViewById(R.id.icon_view);
        timeElapseText = (TextView) findViewById(R.id.time_elapse);
        hideTimeText = (TextView) findViewById(R.id.tv_hide_time);
        progressWheel = (ProgressWheel) findViewById(R.id.arc_process);
        stopButton = (TextView) this.findViewById(R.id.stop_btn);
        stopButton.setOnClickListener(new ScanClickListener(this));
        waveView = (WaveLoadingView) findViewById(R.id.circle_progress);
        waveView.setVisibility(View.VISIBLE);
        wProgressWheel = (WProgressWheel) this.findViewById(R.id.w_progress);
        wProgressWheel.setVisibility(View.GONE);
        // The callback starts the pulse and fade chain that leads to FadeInListener beginning the
        // scan.
        wProgressWheel.setCallback(new WheelAnimationCallback(this));
        scanRunning = true;

        Intent intent = this.getIntent();
        // Stored in the static field before ScanTask starts, because the task reads it from there.
        sdCardScan = intent.getBooleanExtra(AppConstants.SDCARD, false);
        firstRun = intent.getBooleanExtra(AppConstants.FIRSTRUN, true);
        if (sdCardScan) {
            setTitle(getResources().getString(R.string.scan));
        } else {
            setTitle(getResources().getString(R.string.scanquick));
        }


        scanFileText = (TextView) findViewById(R.id.p_scanfile);
        fileCountText = (TextView) findViewById(R.id.p_scan_filecount);
        threatCountText = (TextView) findViewById(R.id.p_scan_threatcount);

        // Attaching to a running service scan skips the wheel animation. The result lists come
        // from ScanService, the icon shows at once, and ScanTimerLoop resumes the clock from the
        // time the scan reports.
        if (ScanService.isRunning()) {
            appResults = ScanService.apps;
            fileResults = ScanService.packagePaths;
            iconView.setVisibility(View.VISIBLE);
            wProgressWheel.setVisibility(View.GONE);
            ScanProgressViews progressViews = new ScanProgressViews(scanFileText, fileCountText, iconView, hideTimeText);
            scanManager = new ScanManager(progressViews, this);
            scanManager.prepare();
            scanManager.startUpdates();
            new Thread(new ScanTimerLoop(this)).start();
        } else
            new ScanTask(this).execute(new String[0]);

        // ScanCompleteReceiver calls openResultScreen when this action is broadcast; onDestroy
        // unregisters the receiver.
        scanIntentFilter = new IntentFilter("android.free.antivirus.completedscan");
        scanCompleteReceiver = new ScanCompleteReceiver(this);
        registerReceiver(scanCompleteReceiver, scanIntentFilter);

        // The first run is marked done in the VX preferences as soon as the scan starts;
        // StopScanConfirmListener sets the flag back to true if the user stops.
        if (firstRun) {
            SharedPreferences settings = getSharedPreferences("VX", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("VS_FIRSTRUN", false);
            editor.putString("DEF_CURRENT", "2.2.3");
            // Commit the edits!
            editor.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        // stopScan is static, but it is called only when this screen created a ScanManager.
        if (scanManager != null)
            ScanManager.stopScan();
        unregisterReceiver(scanCompleteReceiver);
        scanRunning = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button stops ScanService before the dialog appears, so the service is
            // stopped even if the user cancels.
            stopService(new Intent(ScanActivity.this, ScanService.class));
            showStopDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }


}

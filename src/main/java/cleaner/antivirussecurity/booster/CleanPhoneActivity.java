package cleaner.antivirussecurity.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import booster.cleaner.antivirussecurity.BroadcastProcess;

import cleaner.antivirussecurity.booster.process.BackgroundCleaner;
import cleaner.antivirussecurity.booster.ui.ProgressWheel;

/**
 * The Boost screen: shows the used and the total memory, refreshed every 5 s, and on Boost runs
 * the wheel while the background processes of the other installed apps are killed one by one.
 */
public class CleanPhoneActivity extends AppCompatActivity {
    Handler handler = new Handler();
    CleanPhoneDelayRunnable refreshRunnable = new CleanPhoneDelayRunnable(this);
    BackgroundCleaner cleaner;
    ProgressWheel progressWheel;
    TextView memoryText;
    private Toast toast = null;

    void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_phone_activity);
        setupToolbar();
        progressWheel = (ProgressWheel) findViewById(R.id.pw_clean);
        memoryText = (TextView) findViewById(R.id.tv_memory);
        cleaner = new BackgroundCleaner(this);
        findViewById(R.id.btn_boost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastProcess.runAction(new CleanButtonListener(CleanPhoneActivity.this));
            }
        });
        // refreshRunnable shows the memory at once and then reposts itself every 5 s.
        handler.post(refreshRunnable);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    /**
     * Shows the used and the total memory as "used / total".
     */
    void refreshStatus() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        memoryText.setText(Formatter.formatFileSize(this, memoryInfo.totalMem - memoryInfo.availMem)
                + " / " + Formatter.formatFileSize(this, memoryInfo.totalMem));
    }

    /**
     * True while the cleaner still has apps to clean.
     */
    boolean canClean() {
        return cleaner.hasAppsLeft();
    }

    /**
     * Takes the step published by CleanProgressTask (1 to 361) as degrees, capped at 360.
     */
    void setCleanProgress(int progress) {
        int degrees = Math.min(progress, 360);
        progressWheel.setProgress(degrees);
        progressWheel.setText(degrees * 100 / 360 + "%");
    }

    void showToast(String string) {
        // Cancelling first makes a new message replace the one still showing.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in setupToolbar acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Listens to the fade-in on the wave view that WheelAnimationListener starts, and begins the scan
 * work of the ScanActivity reached through wheelListener.wheelCallback. When the fade starts, it
 * wires a ScanManager to the activity's scan views. When the fade ends, it launches the
 * once-a-second clock thread.
 */
package cleaner.antivirussecurity.booster;

import android.view.View;
import android.view.animation.Animation;

import cleaner.antivirussecurity.booster.free.ScanManager;
import cleaner.antivirussecurity.booster.free.ScanProgressViews;
import cleaner.antivirussecurity.booster.service.ScanService;

class FadeInListener implements Animation.AnimationListener {

    final WheelAnimationListener wheelListener;

    FadeInListener(WheelAnimationListener wheelListener) {
        this.wheelListener = wheelListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // ElapsedTimerLoop ends when the activity finishes.
        new Thread(new ElapsedTimerLoop(this)).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        wheelListener.wheelCallback.activity.iconView.setVisibility(View.VISIBLE);
        ScanProgressViews progressViews = new ScanProgressViews(wheelListener.wheelCallback.activity.scanFileText, wheelListener.wheelCallback.activity.fileCountText,
                wheelListener.wheelCallback.activity.iconView, wheelListener.wheelCallback.activity.hideTimeText);
        wheelListener.wheelCallback.activity.scanManager = new ScanManager(progressViews, wheelListener.wheelCallback.activity);
        // A fresh scan starts from the results that ScanTask stored. When ScanService is already
        // running, the manager only prepares and attaches to its progress updates.
        if (!ScanService.isRunning()) {
            wheelListener.wheelCallback.activity.scanManager.startScan(wheelListener.wheelCallback.activity.appResults, wheelListener.wheelCallback.activity.fileResults);
        } else {
            wheelListener.wheelCallback.activity.scanManager.prepare();
            wheelListener.wheelCallback.activity.scanManager.startUpdates();
        }
    }
}

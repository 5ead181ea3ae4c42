/*
 * Answers the progress wheel's callback by playing a pulse and a fade-out together on the wheel.
 * When that set ends, its WheelAnimationListener hides the wheel and fades in the wave view, which
 * begins the scan.
 */
package cleaner.antivirussecurity.booster;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import cleaner.antivirussecurity.booster.process.WheelProgressCallback;

class WheelAnimationCallback implements WheelProgressCallback {

    final ScanActivity activity;
    WheelAnimationCallback(ScanActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onWheelProgress(float progressValue) {
        // Passing true makes both animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        Animation pulseAnima = AnimationUtils.loadAnimation(activity.getApplicationContext(),R.anim.pulse2);
        // Each part plays once for 1000 ms, so the set ends after one second.
        pulseAnima.setRepeatCount(0);
        pulseAnima.setDuration(1000);
        Animation fadeOut = AnimationUtils.
                loadAnimation(activity.getApplicationContext(), R.anim.fade_out);
        fadeOut.setDuration(1000);
        fadeOut.setRepeatCount(0);
        set.addAnimation(pulseAnima);
        set.addAnimation(fadeOut);
        set.setAnimationListener(new WheelAnimationListener(this));
        activity.wProgressWheel.startAnimation(set);
    }
}

/*
 * Handles the end of the wheel's pulse and fade-out. It hides the progress wheel and starts a
 * fade-in on the wave view, whose FadeInListener sets up the ScanManager and the clock.
 */
package cleaner.antivirussecurity.booster;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class WheelAnimationListener implements Animation.AnimationListener {

    final WheelAnimationCallback wheelCallback;

    WheelAnimationListener(WheelAnimationCallback wheelCallback) {
        this.wheelCallback = wheelCallback;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        wheelCallback.activity.wProgressWheel.setVisibility(View.GONE);
        Animation fadeIn = AnimationUtils.loadAnimation(wheelCallback.activity.getApplicationContext(),
                android.R.anim.fade_in);
        // At 1 ms the fade-in ends almost at once, so FadeInListener's start and end callbacks
        // follow each other closely.
        fadeIn.setDuration(1);
        fadeIn.setRepeatCount(0);
        fadeIn.setAnimationListener(new FadeInListener(this));
        wheelCallback.activity.waveView.startAnimation(fadeIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}

package cleaner.antivirussecurity.booster.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Sweeps the light band of a ShimmerTextView across its text, again and again.
 */
public class ShimmerAnimator {

    public void start(ShimmerTextView view) {
        // Drives setShimmerProgress from 0 to 1 every 1.5 s, with no end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "shimmerProgress", 0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}

package cleaner.antivirussecurity.booster.process;

import android.content.Context;
import android.util.AttributeSet;

import cleaner.antivirussecurity.booster.ui.ProgressWheel;

/**
 * Intro wheel of the scan screen: a ProgressWheel set in percent. Each setProgress is reported to
 * the callback.
 */
public class WProgressWheel extends ProgressWheel {

    private WheelProgressCallback callback;

    public WProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(WheelProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress * 360 / 100);
        callback.onWheelProgress(progress);
    }
}

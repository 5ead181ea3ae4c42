package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import cleaner.antivirussecurity.booster.R;

/**
 * Steps the screen brightness: automatic, low, medium, high, then automatic again. Enabled means
 * automatic brightness. Writing needs the write-settings grant from API 23.
 */
public class ScreenController extends Controller {

    /** The automatic step; the other steps are their brightness values (0 to 255). */
    static final int AUTO = -1;
    static final int LOW = 30;
    static final int MEDIUM = 128;
    static final int HIGH = 255;

    private static ScreenController instance;

    private ScreenController(Context context) {
        super(context);
    }

    public static ScreenController getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ScreenController(context);
        }
        return instance;
    }

    /** The current step; a manual brightness counts as the nearest step at or above it. */
    int getStep() {
        if (isEnabled()) {
            return AUTO;
        }
        int value = Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, HIGH);
        if (value <= LOW) {
            return LOW;
        }
        return value <= MEDIUM ? MEDIUM : HIGH;
    }

    /** Moves to the next step in the settings and in the window's brightness. */
    public void toggle(Window window) {
        int step = getStep();
        int next = step == AUTO ? LOW : step == LOW ? MEDIUM : step == MEDIUM ? HIGH : AUTO;
        WindowManager.LayoutParams params = window.getAttributes();
        if (next == AUTO) {
            write(true);
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            write(false);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    next);
            params.screenBrightness = next / 255f;
        }
        window.setAttributes(params);
        notifyState(true);
    }

    @Override
    public boolean isEnabled() {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    @Override
    void write(boolean enabled) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                enabled ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    @Override
    int getStateDrawable() {
        int step = getStep();
        if (step == AUTO) {
            return R.drawable.brightness_auto;
        }
        if (step == LOW) {
            return R.drawable.brightness_low;
        }
        return step == MEDIUM ? R.drawable.brightness_medium : R.drawable.brightness_high;
    }
}

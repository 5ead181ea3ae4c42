/*
 * Maps enabled to the ringer mode through AudioManager. Normal is enabled and vibrate is not, so
 * silent mode also reads as disabled, and enabling from it moves the ringer to normal. getInstance
 * caches one instance per application context.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import cleaner.antivirussecurity.booster.R;

/**
 * Switches the ringer between normal (enabled) and vibrate (not enabled).
 */
public class SoundController extends Controller {

    private static SoundController instance;
    private final AudioManager audioManager;

    private SoundController(Context context) {
        super(context);
        // Uses this.context, the application context that the Controller constructor stored,
        // rather than the argument.
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static SoundController getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SoundController(context);
        }
        return instance;
    }

    @Override
    public boolean isEnabled() {
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    @Override
    void write(boolean enabled) {
        audioManager.setRingerMode(enabled ? AudioManager.RINGER_MODE_NORMAL
                : AudioManager.RINGER_MODE_VIBRATE);
    }

    @Override
    int getStateDrawable() {
        return isEnabled() ? R.drawable.sound_on : R.drawable.sound_off;
    }
}

/*
 * Reads and writes the airplane-mode flag through the settings provider, using Settings.Global
 * from API 17 and Settings.System before it, and maps the flag to its on or off drawable.
 * getInstance keeps one instance per application context, and Controller.setEnabled calls write
 * and then reports the state read back.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import cleaner.antivirussecurity.booster.R;

/**
 * Airplane mode. The setting moved from Settings.System to Settings.Global in API 17, from when
 * only the system may write it; setEnabled writes it and broadcasts the change.
 */
public class AirplaneController extends Controller {

    private static AirplaneController instance;

    private AirplaneController(Context context) {
        super(context);
    }

    public static AirplaneController getInstance(Context context) {
        // A new instance replaces the cached one whenever the caller's application context differs
        // from the one it was built with.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AirplaneController(context);
        }
        return instance;
    }

    @Override
    public boolean isEnabled() {
        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= 17) {
            // A missing value reads as 0, so airplane mode counts as off until the setting exists.
            return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        }
        return Settings.System.getInt(resolver, Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    @Override
    void write(boolean enabled) {
        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= 17) {
            Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, enabled ? 1 : 0);
        } else {
            Settings.System.putInt(resolver, Settings.System.AIRPLANE_MODE_ON, enabled ? 1 : 0);
        }
        // The broadcast's "state" extra is the requested value, not one read back from the
        // settings.
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", enabled);
        context.sendBroadcast(intent);
    }

    @Override
    int getStateDrawable() {
        return isEnabled() ? R.drawable.air_on : R.drawable.air_off;
    }
}

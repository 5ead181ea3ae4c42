package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cleaner.antivirussecurity.booster.R;

/**
 * Shows whether mobile data is on (the "mobile_data" setting, kept in Settings.Secure before API
 * 17). An app cannot switch it, so setEnabled only reports the state; the charger screen opens
 * the settings itself.
 */
public class MobileDataController extends Controller {

    private static MobileDataController instance;

    private MobileDataController(Context context) {
        super(context);
    }

    public static MobileDataController getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MobileDataController(context);
        }
        return instance;
    }

    @Override
    public boolean isEnabled() {
        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getInt(resolver, "mobile_data", 0) == 1;
        }
        return Settings.Secure.getInt(resolver, "mobile_data", 0) == 1;
    }

    @Override
    void write(boolean enabled) {
    }

    @Override
    int getStateDrawable() {
        return isEnabled() ? R.drawable.dieuchinh_c : R.drawable.dieuchinh;
    }
}

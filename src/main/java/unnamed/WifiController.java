/*
 * Reads and sets Wi-Fi through WifiManager. A state of enabled or enabling reads as on, and
 * disabling, disabled or unknown read as off. getInstance keeps one instance per application
 * context and rebuilds it when that context changes.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import cleaner.antivirussecurity.booster.R;

/**
 * Switches Wi-Fi through the WifiManager.
 */
public class WifiController extends Controller {

    private static WifiController instance;
    private final WifiManager wifiManager;

    private WifiController(Context context) {
        super(context);
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiController getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WifiController(context);
        }
        return instance;
    }

    /** Wi-Fi still being switched on counts as on, so the icon follows the request at once. */
    @Override
    public boolean isEnabled() {
        int state = wifiManager.getWifiState();
        return state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING;
    }

    @Override
    void write(boolean enabled) {
        // The boolean result of setWifiEnabled is not checked; the state reported afterwards comes
        // from getWifiState.
        wifiManager.setWifiEnabled(enabled);
    }

    @Override
    int getStateDrawable() {
        return isEnabled() ? R.drawable.wifi_on : R.drawable.wifi_off;
    }
}

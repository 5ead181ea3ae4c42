package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import cleaner.antivirussecurity.booster.R;

/**
 * Shows whether the GPS provider is on. An app cannot switch it, so setEnabled opens the location
 * settings screen and reports the state as it still is.
 */
public class GpsController extends Controller {

    private static GpsController instance;
    private final LocationManager locationManager;

    private GpsController(Context context) {
        super(context);
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static GpsController getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GpsController(context);
        }
        return instance;
    }

    @Override
    public boolean isEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    void write(boolean enabled) {
        // Started from the application context, so it needs a new task.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    int getStateDrawable() {
        return isEnabled() ? R.drawable.gps_on : R.drawable.gps_off;
    }
}

package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import cleaner.antivirussecurity.booster.R;

/**
 * Switches Bluetooth through the default adapter; a device without one counts as off.
 */
public class BluetoothController extends Controller {

    private static BluetoothController instance;
    private final BluetoothAdapter adapter;

    private BluetoothController(Context context) {
        super(context);
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static BluetoothController getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BluetoothController(context);
        }
        return instance;
    }

    /** Bluetooth still being switched on counts as on, so the icon follows the request at once. */
    @Override
    public boolean isEnabled() {
        if (adapter == null) {
            return false;
        }
        int state = adapter.getState();
        return state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON;
    }

    @Override
    void write(boolean enabled) {
        if (adapter == null) {
            return;
        }
        if (enabled) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    @Override
    int getStateDrawable() {
        return isEnabled() ? R.drawable.bluetooth_on : R.drawable.bluetooth_off;
    }
}

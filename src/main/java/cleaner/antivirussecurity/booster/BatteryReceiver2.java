package cleaner.antivirussecurity.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import cleaner.antivirussecurity.booster.process.BatteryStatus;

/**
 * Copies the battery broadcast into the activity fields and into the shared BatteryStatus.current,
 * then refreshes the level display.
 */
class BatteryReceiver2 extends BroadcastReceiver {

    final QuickchargerActivity activity;

    BatteryReceiver2(QuickchargerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing int extras read as 0.
        activity.chargeState = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        activity.chargeCycle = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
        activity.chargeTimeLeft = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // getExtras() must be non-null, which holds for the system battery broadcast.
        activity.isCharging = intent.getExtras().getBoolean(
                BatteryManager.EXTRA_PRESENT);
        activity.status = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        activity.chargeMode = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        activity.chargeStep = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        activity.batteryLevel = activity.status;

        // All setters run before getBatteryLevel below, so it reads this broadcast's values.
        BatteryStatus.current.setHealth(activity.chargeState);

        BatteryStatus.current.setLevel(activity.status);
        BatteryStatus.current.setPlugged(activity.chargeTimeLeft);
        BatteryStatus.current.setScale(activity.chargeStep);
        BatteryStatus.current.setStatus(activity.chargeMode);
        // Temperature and voltage are not read from this intent; the activity's current values are
        // passed on.
        BatteryStatus.current.setTemperature(activity.chargeTemp);
        BatteryStatus.current.setVoltage(activity.chargeVoltage);

        activity.updateBatteryLevel(BatteryStatus.current.getBatteryLevel());
    }
}

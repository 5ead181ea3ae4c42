/*
 * Copies battery extras from a received battery broadcast into fields of QuickchargerActivity and
 * mirrors them into the shared BatteryStatus.current object. It then asks the activity to redraw
 * the level from that object, so the activity fields and BatteryStatus.current are state shared
 * with the rest of the quick charger screen.
 */
package cleaner.antivirussecurity.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import cleaner.antivirussecurity.booster.process.BatteryStatus;

class BatteryReceiver2 extends BroadcastReceiver {

    final QuickchargerActivity activity;

    BatteryReceiver2(QuickchargerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        activity.smallIcon = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
        activity.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Read through the extras Bundle instead of getIntExtra, so a missing key yields false.
        activity.batteryPresent = intent.getExtras().getBoolean(
                BatteryManager.EXTRA_PRESENT);
        activity.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        activity.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        activity.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        activity.batteryLevel = activity.level;

        BatteryStatus.current.setHealth(activity.health);

        BatteryStatus.current.setLevel(activity.level);
        BatteryStatus.current.setPlugged(activity.plugged);
        BatteryStatus.current.setScale(activity.scale);
        BatteryStatus.current.setStatus(activity.status);
        // Temperature and voltage are not read from this intent; the values the activity fields
        // already hold are passed on.
        BatteryStatus.current.setTemperature(activity.temperature);
        BatteryStatus.current.setVoltage(activity.voltage);

        // The level shown is the one BatteryStatus derives from the values just set, not the raw
        // activity.level.
        activity.updateBatteryLevel(BatteryStatus.current.getBatteryLevel());
    }
}

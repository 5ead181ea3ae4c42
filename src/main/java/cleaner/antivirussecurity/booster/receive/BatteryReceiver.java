/*
 * Tracks battery state from system broadcasts and rebroadcasts it to the rest of the app. register
 * subscribes the receiver on the application context and hands its BatteryInfo object to
 * BatteryState, so that one object is shared and updated in place by each battery-changed
 * broadcast. On a battery change, onReceive copies the battery extras, gets minutes to full charge
 * (USB or AC) or to low battery from BatteryTimeEstimator, and resends the intent under a custom
 * action with the info attached. A custom update request resends the last info without recomputing
 * it. register must run first, since appContext is null until then.
 */
package cleaner.antivirussecurity.booster.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import cleaner.antivirussecurity.booster.process.BatteryState;
import cleaner.antivirussecurity.booster.process.BatteryTimeEstimator;
import cleaner.antivirussecurity.booster.service.BatteryService;
import cleaner.antivirussecurity.booster.ui.BatteryInfo;

public class BatteryReceiver extends BroadcastReceiver {

	BatteryInfo batteryInfo = new BatteryInfo();
	Context appContext = null;

     
    public final void register(Context context) {
    	appContext = context.getApplicationContext();

        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("ACTION_BATTERY_NEED_UPDATE_VIRUS_1");
          
        // Published before registering, so the object BatteryState points at is the one each later
        // battery update fills in.
        BatteryState.batteryInfo = batteryInfo;
        appContext.registerReceiver(this, filter);

    }

    /**
     * Caller must call this method in their onDestroy()
     */
    public final void unregister(Context context) {
        // A null context is ignored; unregistering a receiver that is not registered makes the
        // platform throw IllegalArgumentException.
        if (context != null) {
            context.getApplicationContext().unregisterReceiver(this);
        }
    }
    
   
    @Override
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
    	
    		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            
				// Missing extras default to 0 for the level and -1 for the other numeric fields.
				batteryInfo.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				batteryInfo.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				batteryInfo.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
				batteryInfo.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
				batteryInfo.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
				batteryInfo.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

				boolean isCharging;
				// FULL also counts as charging, so a full, plugged-in battery gets a charge-time
				// estimate rather than a discharge estimate.
				isCharging = batteryInfo.status == BatteryManager.BATTERY_STATUS_CHARGING
						|| batteryInfo.status == BatteryManager.BATTERY_STATUS_FULL;

				boolean usbCharge = false;
				int timeToFullCharge = 0;
				int timeToBatteryLow = 0;

				if (isCharging) {
					batteryInfo.plugged = intent.getIntExtra(
							BatteryManager.EXTRA_PLUGGED, -1);
					// Only USB takes the USB estimate; every other plug type, and a missing extra
					// (-1), falls to the AC estimate.
					usbCharge = batteryInfo.plugged == BatteryManager.BATTERY_PLUGGED_USB;

					if (usbCharge) {
						timeToFullCharge = BatteryTimeEstimator.getUsbChargeTime(appContext, batteryInfo.level);
					} else {
						timeToFullCharge = BatteryTimeEstimator.getAcChargeTime(appContext, batteryInfo.level);

					}
					// hour
					batteryInfo.hours = timeToFullCharge / 60;
					// minute
					batteryInfo.minutes = (timeToFullCharge % 60);

				} else {
					timeToBatteryLow = BatteryTimeEstimator.getDischargeTime(appContext, batteryInfo.level);
					// hour
					batteryInfo.hours = timeToBatteryLow / 60;
					// minute
					batteryInfo.minutes = (timeToBatteryLow % 60);

				}
				// The received intent is reused, so the rebroadcast carries the original system
				// extras alongside battery_info.
				intent.setAction("ACTION_BATTERY_CHANGED_SEND_VIRUS_1");
				intent.putExtra("battery_info", batteryInfo);

				appContext.sendBroadcast(intent);
			}else if (action.equals("ACTION_BATTERY_NEED_UPDATE_VIRUS_1")){
				
				// Sends whatever batteryInfo last held; before any battery-changed broadcast, its
				// fields still hold their initial values.
				intent.setAction("ACTION_BATTERY_CHANGED_SEND_VIRUS_1");
				intent.putExtra("battery_info",batteryInfo);
				
				appContext.sendBroadcast(intent);
				
			}else if(action.equals(Intent.ACTION_POWER_CONNECTED) ||
					action.equals(Intent.ACTION_POWER_DISCONNECTED)){
				
			}else if (action.equals(Intent.ACTION_BOOT_COMPLETED)){
				context.startService(new Intent(context, BatteryService.class));
			}
   }
}

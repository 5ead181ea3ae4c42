/*
 * Opens QuickchargerActivity with the flagCharger extra set to 1 each time power is connected; a
 * disconnect is received but triggers nothing.
 */
package cleaner.antivirussecurity.booster.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cleaner.antivirussecurity.booster.QuickchargerActivity;

public class ChargeReceiver extends BroadcastReceiver {
	int state = 0;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {

		}
		if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {

			Intent chargerIntent = new Intent(context,
					QuickchargerActivity.class);
			// NEW_TASK is required because the activity is started from a receiver context rather
			// than an activity.
			chargerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			chargerIntent.putExtra("flagCharger", 1);
			context.startActivity(chargerIntent);

		}
			
	}

}

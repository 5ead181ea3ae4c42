/*
 * Keeps a BatteryReceiver registered while the service lives: created and registered in onCreate,
 * unregistered and dropped in onDestroy.
 */
package cleaner.antivirussecurity.booster.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cleaner.antivirussecurity.booster.receive.BatteryReceiver;

public class BatteryService extends Service {

	BatteryReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
			
	

	@Override
	public void onCreate() {
		  
		super.onCreate();

		receiver = new BatteryReceiver();
		receiver.register(this);

	}

	@Override
	public void onDestroy() {
	    if (receiver != null) {
			this.receiver.unregister(getApplicationContext());
	        this.receiver = null;
	    }
	    
		// Starting itself again here means a destroyed service is recreated, and onCreate
		// registers a fresh receiver.
		startService(new Intent(this, BatteryService.class));

		super.onDestroy();
	}
	

}

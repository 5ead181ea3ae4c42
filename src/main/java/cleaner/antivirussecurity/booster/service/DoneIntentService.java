package cleaner.antivirussecurity.booster.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DoneIntentService extends IntentService {
	
	private NotificationManager notificationManager;

	public DoneIntentService() {
		super("DoneIntentService");
	}

	/**
	 * A null intent comes from a sticky restart. In that case the count is read from the "virus"
	 * preference that ScanService.reportResult writes.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (intent != null) {
			int statusId = intent.getIntExtra("state", 0);
		} else {
			SharedPreferences settings = getSharedPreferences("VX", Context.MODE_PRIVATE);
			int statusId = settings.getInt("virus", 0);
			
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY makes the system recreate the service after it is killed, passing a null
		// intent.
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}
}

/*
 * Posts the scan-result notification as id 1 and opens MainActivity on tap. The threat count comes
 * from the "state" extra, or from the "virus" value in the VX preferences that
 * ScanService.reportResult writes.
 */
package cleaner.antivirussecurity.booster.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import cleaner.antivirussecurity.booster.MainActivity;
import cleaner.antivirussecurity.booster.R;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DoneIntentService extends IntentService {
	
	private NotificationManager notificationManager;

	public DoneIntentService() {
		super("DoneIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int threatCount;
		// START_STICKY lets the system restart the service after it is killed and deliver a null
		// intent; the preference fallback covers that case.
		if (intent != null) {
			// A missing extra gives 0, which shows "No threats found."
			threatCount = intent.getIntExtra("state", 0);
		} else {
			SharedPreferences settings = getSharedPreferences("VX", Context.MODE_PRIVATE);
			threatCount = settings.getInt("virus", 0);
			
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setContentText(threatCount > 0 ? "Threats found: " + threatCount : "No threats found.")
				.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0))
				.setAutoCancel(true);
		notificationManager.notify(1, builder.build());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}
}

package cleaner.antivirussecurity.booster.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;

import cleaner.antivirussecurity.booster.free.App;
import cleaner.antivirussecurity.booster.free.ThreatDatabase;
import cleaner.antivirussecurity.booster.utils.ScanHistory;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Scans the apps and, when SD card scanning is on, the paths in packagePaths. Progress goes to
 * bound clients over a Messenger.
 */
public class ScanService extends Service {

	/**
	 * Must be set before the service is created. If apps is null, the service stops itself at
	 * once.
	 */
	public static List<App> apps;
	public static List<String> packagePaths;
	static boolean scanning = false;
	/**
	 * Messengers added and removed by ClientHandler on the main thread, and read by notifyClients
	 * from the scan thread too. The list is static, so it is shared across service instances.
	 */
	static List<Messenger> clients = Collections.synchronizedList(new ArrayList<Messenger>());

	final Messenger messenger = new Messenger(new ClientHandler());

	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	int scanStep = 0;
	/**
	 * One row per threat, holding the item index, the finding count, and 0 for an app or 1 for a
	 * path.
	 */
	int[][] results;
	int threatCount;
	int totalItems;
	int scanIndex;
	int seconds = 0;
	int minutes = 0;
	String elapsedText = "";
	Handler handler = new Handler();
	Runnable ticker = new ProgressUpdater(this);

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		
		super.onCreate();

		String timeStamp = DateFormat.getDateTimeInstance().format(new Date());
		ScanHistory.setLastScanTime(this.getApplicationContext(), timeStamp);

		// Set before the task starts, whose loop ends once it is false, and even before stopSelf.
		// onDestroy clears it, which also ends the ElapsedTimer loop.
		scanning = true;
		if (apps != null) {
			new ScanTask(this).execute(new String[0]);

		}else{
			stopSelf();
		}
		new Thread(new ElapsedTimer(this)).start();
	}

	public static boolean isRunning() {
		return scanning;
	}

	/**
	 * Iterates backwards so that removing a failing client does not skip the next one.
	 */
	final void notifyClients(boolean finished) {

		// Held for the whole pass, so a client added or removed meanwhile cannot shift the indices.
		synchronized (clients) {
			for (int i = clients.size() - 1; i >= 0; i--) {
				try {
					Bundle b = new Bundle();
					b.putBoolean("c", finished);
					// Percent done; for example, index 9 of 40 items gives 25. totalItems must be
					// nonzero.
					b.putInt("i", (scanIndex + 1) * 100 / totalItems);
					b.putInt("in", threatCount);
					b.putString("threat_a", elapsedText);
					if (scanIndex < apps.size()) {
						b.putString("f", apps.get(scanIndex).getName());
						// The icon must be a BitmapDrawable. Any other type throws, and the catch
						// below drops that client.
						b.putParcelable("icon", ((BitmapDrawable) apps.get(scanIndex).getIcon()).getBitmap());
					} else if (scanIndex >= apps.size()) {
						// Indices past the app list map into the tail of packagePaths. With 30 apps
						// and 10 paths, index 30 gives 30+10-40 = 0.
						b.putString("f", packagePaths.get(scanIndex + packagePaths.size() - totalItems));
						try {
							Thread.sleep(8);
						} catch (InterruptedException e) {

							e.printStackTrace();
						}
					}
					b.putString("cnt", (scanIndex + 1) + " / " + totalItems);
					b.putBoolean("finished", finished);
				
					Message msg = Message.obtain(null, 4);
					msg.setData(b);
					clients.get(i).send(msg);
				
				} catch (Exception e) {
					// Any failure while building or sending drops the client.
					if (i < clients.size())
						clients.remove(i);
				}
			}
		}
	}

	final void reportResult(boolean safe) {

		SharedPreferences settings = getSharedPreferences("VX", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("virus", threatCount);
		// commit writes synchronously, so the count is stored before DoneIntentService starts.
		editor.commit();
		// This scan's threats replace the previous scan's in the threat store.
		String[] names = new String[threatCount];
		int[] findings = new int[threatCount];
		for (int i = 0; i < threatCount; i++) {
			names[i] = results[i][2] == 0 ? apps.get(results[i][0]).getName()
					: packagePaths.get(results[i][0]);
			findings[i] = results[i][1];
		}
		ThreatDatabase db = new ThreatDatabase(this);
		db.replaceThreats(names, findings);
		db.close();
		Intent reportIntent = new Intent(this, DoneIntentService.class);
		reportIntent.putExtra("state", threatCount);
		startService(reportIntent);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		scanning = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}

	final void checkLists() {

		Date time = new Date();

		int appsNo = 0;
		int packagesNo = 0;

		if (apps != null) {
			appsNo = apps.size();
		}
		if (packagePaths != null) {
			packagesNo = packagePaths.size();
		}

	}
}

/*
 * Runs the scan for ScanService on an AsyncTask. onPreExecute, on the main thread, takes a partial
 * wake lock and sizes the work. That work is the installed apps, plus packagePaths when
 * ScanActivity.sdCardScan is set, with one results row per item. The background loop checks one
 * item at a time, pushes progress and records each hit. onPostExecute sends the final update,
 * saves the results, stops the service and releases the wake lock.
 */
package cleaner.antivirussecurity.booster.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import cleaner.antivirussecurity.booster.ScanActivity;
import cleaner.antivirussecurity.booster.free.VirusChecker;

class ScanTask extends AsyncTask {

	final ScanService service;
	private int threatsFound;

	ScanTask(ScanService scanService) {
		super();
		service = scanService;
	}

	protected String scanInBackground(String... params) {
		do {

			if (service.scanIndex >= service.totalItems
					|| isCancelled()
					|| !ScanService.scanning)
				break;
			service.notifyClients(false);
			// The ticker is posted before each check and removed after it, so it only fires when a
			// single item takes over a second, keeping clients updated during slow checks.
			service.handler.postDelayed(service.ticker, 1000L);
			if (service.scanIndex < ScanService.apps.size()) {
				threatsFound = VirusChecker
						.scan(ScanService.apps.get(service.scanIndex).getPath());
				if (threatsFound > 0) {
					// Row columns are the index into the source list, the number of findings, and
					// the source (0 for apps, 1 for package paths); reportResult reads them back
					// in that layout.
					service.results[service.threatCount][0] = service.scanIndex;
					service.results[service.threatCount][1] = threatsFound;
					service.results[service.threatCount][2] = 0;
					service.threatCount++;
				}
			} else if (service.scanIndex >= ScanService.apps.size()) {
				// Indices past the apps map to packagePaths by offset: with 10 apps and 5 paths,
				// totalItems is 15 and scanIndex 12 gives 12 + 5 - 15 = 2.
				threatsFound = VirusChecker
						.scan(ScanService.packagePaths
								.get(service.scanIndex
										+ ScanService.packagePaths.size()
										- service.totalItems));
				if (threatsFound > 0) {
					service.results[service.threatCount][0] = service.scanIndex
							+ ScanService.packagePaths.size() - service.totalItems;
					service.results[service.threatCount][1] = threatsFound;
					service.results[service.threatCount][2] = 1;
					service.threatCount++;
				}
			}
			service.handler.removeCallbacks(service.ticker);
			service.scanIndex++;
		} while (true);

		return null;
	}

	protected void finishScan(String result) {
		// When the service was destroyed mid-scan, scanning is false and no result is reported.
		if (ScanService.scanning) {
			// The loop ends with scanIndex equal to totalItems, so stepping back makes the final
			// update show 100% and the last item's name, since (totalItems - 1 + 1) * 100 /
			// totalItems = 100.
			service.scanIndex--;
			service.checkLists();
			service.notifyClients(true);

			if (service.threatCount > 0) {
				service.reportResult(false);
			} else {
				service.reportResult(true);
			}
			service.stopSelf();
		}
		// Released even when the service was destroyed during the scan.
		service.wakeLock.release();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return scanInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		finishScan((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		service.powerManager = (PowerManager) service
				.getSystemService(Context.POWER_SERVICE);
		service.wakeLock = service.powerManager.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, "AntiVirusPro WakeLock");
		service.wakeLock.acquire();
		service.totalItems = ScanService.apps.size();
		if(ScanActivity.sdCardScan)
		service.totalItems += ScanService.packagePaths.size();
		service.scanIndex = 0;
		service.threatCount = 0;
		service.results = new int[service.totalItems][3];
	}
}

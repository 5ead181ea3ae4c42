/*
 * Runs the scan for a fresh ScanActivity. In the background it creates an AppScanner and scans the
 * apps. When sdCardScan is set, it also scans the top-level entries of external storage. It stores
 * each result on the activity, and on finish sets the wheel progress to 100. The raw overrides
 * only cast and forward.
 */
package cleaner.antivirussecurity.booster;

import android.os.AsyncTask;
import android.os.Environment;

import cleaner.antivirussecurity.booster.free.AppScanner;

class ScanTask extends AsyncTask {
    final ScanActivity activity;
    ScanTask(ScanActivity activity) {
        this.activity = activity;
    }
    protected String scanInBackground(String... params) {
        activity.appScanner = new AppScanner(activity.getApplicationContext());
        activity.appResults = activity.appScanner.scanApps(false);
        // For a quick scan, fileResults stays null.
        if (ScanActivity.sdCardScan) {
            activity.sdCardFiles = Environment.getExternalStorageDirectory().listFiles();
            activity.appScanner.scanFiles(activity.sdCardFiles);
            activity.fileResults = activity.appScanner.getFileResults();
        }
        return null;
    }

    protected void onScanFinished(String result) {
        activity.wProgressWheel.setProgress(100);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return scanInBackground((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onScanFinished((String)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

/*
 * Carries out a confirmed stop. It cancels the dialog, restores the first-run flag, stops any scan
 * and service, then returns to MainActivity and finishes the scan screen.
 */
package cleaner.antivirussecurity.booster;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import cleaner.antivirussecurity.booster.free.ScanManager;
import cleaner.antivirussecurity.booster.service.ScanService;

class StopScanConfirmListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    StopScanConfirmListener(ScanActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // ScanActivity.onCreate cleared VS_FIRSTRUN for a first run, so this sets it to true again
        // after a stopped first scan.
        if (activity.firstRun) {
            SharedPreferences settings = activity.getSharedPreferences("VX", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("VS_FIRSTRUN", true);
            // Commit the edits!
            editor.commit();
        }
        // The in-process scan and the service are each stopped only if present.
        if (activity.scanManager != null)
            ScanManager.stopScan();
        if (ScanService.isRunning()) {
            activity.stopService(new Intent(activity.getApplicationContext(), ScanService.class));
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}

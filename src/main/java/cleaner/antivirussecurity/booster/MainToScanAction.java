/*
 * Callback that leaves MainActivity for ScanActivity. It passes SDCARD as true and FIRSTRUN as the
 * activity's enabledFlag, then finishes MainActivity.
 */
package cleaner.antivirussecurity.booster;

import android.content.Intent;
import android.os.Bundle;

import unnamed.ActionCallback;

class MainToScanAction implements ActionCallback {

    final MainActivity activity;

    MainToScanAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

        activity.requestStoragePermission(activity);

        Intent intent = new Intent(activity, ScanActivity.class);

        Bundle bundle = new Bundle();
        bundle.putBoolean(AppConstants.SDCARD, true);
        bundle.putBoolean(AppConstants.FIRSTRUN,activity.enabledFlag);

        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Finishing here removes MainActivity, so the scan screen takes its place.
        activity.finish();
    }
}

package cleaner.antivirussecurity.booster;

import android.content.Intent;

import unnamed.ActionCallback;

/**
 * Quick scan button's action: opens ScanActivity without the SD card scan and closes the main
 * screen. A quick scan reads no files, so no storage access is asked for.
 */
class QuickScanListener implements ActionCallback {

    final MainActivity activity;

    QuickScanListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(activity, ScanActivity.class);
        // FIRSTRUN passes on the activity's enabledFlag, as the Scan button does.
        intent.putExtra(AppConstants.SDCARD, false);
        intent.putExtra(AppConstants.FIRSTRUN, activity.enabledFlag);
        activity.startActivity(intent);
        activity.finish();
    }
}

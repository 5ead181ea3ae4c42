/*
 * Only cancels the stop confirmation dialog and leaves the scan screen as it is.
 */
package cleaner.antivirussecurity.booster;

import android.content.DialogInterface;

class StopScanCancelListener implements DialogInterface.OnClickListener {
    final ScanActivity activity;

    StopScanCancelListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

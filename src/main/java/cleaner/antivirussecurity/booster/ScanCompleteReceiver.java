/*
 * Receives the scan-completed broadcast that ScanActivity registers it for, and hands over to
 * openResultScreen to pick the result screen.
 */
package cleaner.antivirussecurity.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanCompleteReceiver extends BroadcastReceiver {

    final ScanActivity activity;

    ScanCompleteReceiver(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.openResultScreen();
    }
}

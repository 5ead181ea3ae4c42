/*
 * Click handler on ScanActivity that passes a ScanCallback to BroadcastProcess.runAction; when
 * that callback runs, the activity's stop dialog is shown.
 */
package cleaner.antivirussecurity.booster;

import android.view.View;

import booster.cleaner.antivirussecurity.BroadcastProcess;

class ScanClickListener implements View.OnClickListener
{

    final ScanActivity activity;

    ScanClickListener(ScanActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        BroadcastProcess.runAction(
                new ScanCallback(this));
    }
}

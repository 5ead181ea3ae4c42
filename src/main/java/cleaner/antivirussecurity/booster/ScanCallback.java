/*
 * Callback that, when run, tells the ScanActivity it reaches through its ScanClickListener to show
 * its stop dialog.
 */
package cleaner.antivirussecurity.booster;

import unnamed.ActionCallback;

class ScanCallback
        implements ActionCallback
{

    final ScanClickListener listener;

    ScanCallback(ScanClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onAction()
    {
        listener.activity.showStopDialog();
    }
}

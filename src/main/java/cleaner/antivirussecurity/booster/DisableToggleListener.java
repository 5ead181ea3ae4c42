/*
 * Turns protection off. It opens the activity's time picker, checks the off button, unchecks the
 * on button and stores the disabled state through ScanHistory.setEnabled.
 */
package cleaner.antivirussecurity.booster;

import android.view.View;
import android.widget.ToggleButton;

import cleaner.antivirussecurity.booster.utils.ScanHistory;

class DisableToggleListener implements View.OnClickListener {

    final MainActivity activity;

    private final ToggleButton on;

    private final ToggleButton off;

    DisableToggleListener(MainActivity activity, ToggleButton on, ToggleButton off) {
        this.activity = activity;
        this.on = on;
        this.off = off;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker();
        // Both buttons are set here, so the pair always shows exactly one state.
        on.setChecked(false);
        off.setChecked(true);
        ScanHistory.setEnabled(activity.getApplicationContext(), false);
    }
}

/*
 * Turns protection on. It checks the on button, unchecks the off button and stores the enabled
 * state through ScanHistory.setEnabled, without opening the time picker that the disabling path
 * shows.
 */
package cleaner.antivirussecurity.booster;

import android.view.View;
import android.widget.ToggleButton;

import cleaner.antivirussecurity.booster.utils.ScanHistory;

class EnableToggleListener implements View.OnClickListener {

    final MainActivity activity;

    private final ToggleButton on;

    private final ToggleButton off;

    EnableToggleListener(MainActivity activity, ToggleButton on, ToggleButton off) {
        this.activity = activity;
        this.on = on;
        this.off = off;
    }

    @Override
    public void onClick(View v) {
        on.setChecked(true);
        off.setChecked(false);
        ScanHistory.setEnabled(activity.getApplicationContext(), true);
    }
}

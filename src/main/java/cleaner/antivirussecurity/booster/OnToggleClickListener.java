/*
 * Click handler for the on toggle of MainActivity. It checks onToggle, unchecks offToggle, shows a
 * green ON in onOffText1 and a red OFF in onOffText2, and stores the enabled state through
 * ScanHistory.
 */
package cleaner.antivirussecurity.booster;

import android.graphics.Color;
import android.view.View;
import android.widget.ToggleButton;

import cleaner.antivirussecurity.booster.utils.ScanHistory;

class OnToggleClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final ToggleButton onToggle;
    private final ToggleButton offToggle;

    OnToggleClickListener(MainActivity activity, ToggleButton onToggle, ToggleButton offToggle) {
        this.activity = activity;
        this.onToggle = onToggle;
        this.offToggle = offToggle;
    }

    @Override
    public void onClick(View view) {
        onToggle.setChecked(true);
        offToggle.setChecked(false);
        activity.onOffText1.setText("ON");
        activity.onOffText1.setTextColor(Color.parseColor("#15E900"));
        activity.onOffText2.setText("OFF");
        activity.onOffText2.setTextColor(Color.parseColor("#F03C28"));

        // Unlike the off handler, this one opens no time picker; only the stored flag and the
        // views change.
        ScanHistory.setEnabled(activity.getApplicationContext(), true);
    }
}

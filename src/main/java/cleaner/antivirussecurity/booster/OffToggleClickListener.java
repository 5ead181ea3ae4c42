/*
 * Click handler for the off toggle on MainActivity. It opens the time picker, sets both toggles
 * and both status labels, and stores the disabled state through ScanHistory.
 */
package cleaner.antivirussecurity.booster;

import android.graphics.Color;
import android.view.View;
import android.widget.ToggleButton;

import cleaner.antivirussecurity.booster.utils.ScanHistory;

class OffToggleClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final ToggleButton offToggle;
    private final ToggleButton onToggle;

    OffToggleClickListener(MainActivity activity, ToggleButton offToggle, ToggleButton onToggle) {
        this.activity = activity;
        this.offToggle = offToggle;
        this.onToggle = onToggle;
    }

    @Override
    public void onClick(View view) {
        activity.showTimePicker();
        // The labels are the reverse of OnToggleClickListener: here onOffText2 shows a green ON
        // and onOffText1 a red OFF.
        activity.onOffText2.setText("ON");
        activity.onOffText2.setTextColor(Color.parseColor("#15E900"));
        activity.onOffText1.setText("OFF");
        activity.onOffText1.setTextColor(Color.parseColor("#F03C28"));

        offToggle.setChecked(false);
        onToggle.setChecked(true);

        // The stored flag becomes false; OnToggleClickListener sets it back to true.
        ScanHistory.setEnabled(activity.getApplicationContext(), false);
    }
}

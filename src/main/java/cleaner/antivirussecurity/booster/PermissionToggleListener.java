/*
 * Applies the schedule toggle's state on click, enabling or disabling protection through
 * ProtectionUtils, then dismisses the activity's dialog.
 */
package cleaner.antivirussecurity.booster;

import android.view.View;
import android.widget.ToggleButton;

import cleaner.antivirussecurity.booster.utils.ProtectionUtils;

class PermissionToggleListener implements View.OnClickListener {

    final MainActivity activity;
    private final ToggleButton scheduleToggle;

    PermissionToggleListener(MainActivity activity, ToggleButton scheduleToggle) {
        this.activity = activity;
        this.scheduleToggle = scheduleToggle;
    }
    @Override
    public void onClick(View v) {
        // The toggle's state is read when the click arrives, not when the listener is built.
        if(scheduleToggle.isChecked()) {
            ProtectionUtils.enable(activity.getApplicationContext());
        } else {
            ProtectionUtils.disable(activity.getApplicationContext());
        }
        activity.dialog.dismiss();
    }
}

package cleaner.antivirussecurity.booster;

import android.view.View;
import android.widget.ToggleButton;

import cleaner.antivirussecurity.booster.utils.ProtectionUtils;

class PermissionToggleListener implements View.OnClickListener {

    final MainActivity activity;
    private final ToggleButton facebook;

    PermissionToggleListener(MainActivity activity, ToggleButton facebook) {
        this.activity = activity;
        this.facebook = facebook;
    }
    @Override
    public void onClick(View v) {
        // The toggle's state after the click decides between enable and disable. The dialog is
        // dismissed either way.
        if(facebook.isChecked()) {
            ProtectionUtils.enable(activity.getApplicationContext());
        } else {
            ProtectionUtils.disable(activity.getApplicationContext());
        }
        activity.dialog.dismiss();
    }
}

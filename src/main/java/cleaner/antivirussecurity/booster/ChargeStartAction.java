/*
 * Starts the charge optimization on the quick charger screen. It launches the progress animation
 * once, then runs OptimizeTask; on API 23 and later this needs permission to write system
 * settings.
 */
package cleaner.antivirussecurity.booster;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import unnamed.ActionCallback;

class ChargeStartAction implements ActionCallback {

    final QuickchargerActivity activity;

    ChargeStartAction(QuickchargerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The null check stops a repeated action from starting a second ProgressTask while one is
        // stored; the field is not cleared here.
        if (activity.progressTask == null) {
            activity.progressTask = new ProgressTask(activity);
            activity.progressTask.execute();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.System.canWrite(activity.getApplicationContext())) {
                new OptimizeTask(activity).execute();
            } else {
                // Ask the user for permission to change system settings
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // No OptimizeTask runs in this branch, so the action must be triggered again after
                // the permission is granted.
                activity.startActivity(intent);
            }
        } else {
            new OptimizeTask(activity).execute();
        }
    }
}

/*
 * Callback that opens QuickchargerActivity and then finishes MainActivity, so the quick charger
 * screen replaces it instead of stacking on top.
 */
package cleaner.antivirussecurity.booster;

import android.content.Intent;

import unnamed.ActionCallback;

class MainToQuickchargerAction implements ActionCallback {

    final MainActivity activity;

    MainToQuickchargerAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.startActivity(new Intent(activity, QuickchargerActivity.class));
        activity.finish();
    }
}

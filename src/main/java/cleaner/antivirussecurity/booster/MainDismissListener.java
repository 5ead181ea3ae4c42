/*
 * Click handler that closes the dialog held by MainActivity; activity.dialog must already be set
 * when the click arrives.
 */
package cleaner.antivirussecurity.booster;

import android.view.View;

class MainDismissListener implements View.OnClickListener {
    final MainActivity activity;

    MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}

/*
 * Click handler that closes the optimization dialog held by QuickchargerActivity; optimusDialog
 * must be set before the click arrives.
 */
package cleaner.antivirussecurity.booster;

import android.view.View;

class QuickchargerDismissListener implements View.OnClickListener {

    final QuickchargerActivity activity;

    QuickchargerDismissListener(QuickchargerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.optimusDialog.dismiss();
    }
}

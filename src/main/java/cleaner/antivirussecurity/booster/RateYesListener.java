package cleaner.antivirussecurity.booster;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click handler for the rating dialog's Rate button: opens the app's store page and closes the
 * dialog.
 */
class RateYesListener implements View.OnClickListener {
    final MainActivity activity;

    RateYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        activity.dialog.dismiss();
    }
}

/*
 * Handles the clean action for CleanPhoneActivity. When the activity reports that it can clean, a
 * CleanProgressTask starts; otherwise the toast string is shown.
 */
package cleaner.antivirussecurity.booster;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import unnamed.ActionCallback;

class CleanButtonListener implements ActionCallback {

    final CleanPhoneActivity activity;

    CleanButtonListener(CleanPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (this.activity.canClean()) {
            Animation shake = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.vibrate);
            shake.setRepeatCount(Animation.INFINITE);
            // The task runs its loop off the UI thread, and the return keeps the toast from also
            // showing.
            new CleanProgressTask(this.activity).execute(new Void[0]);
            return;
        }
        this.activity.showToast(this.activity.getResources().getString(R.string.toast));
    }
}

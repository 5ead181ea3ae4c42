/*
 * Refreshes CleanPhoneActivity's status, then posts the activity's refreshRunnable on its handler
 * to run again 5000 ms later.
 */
package cleaner.antivirussecurity.booster;

class CleanPhoneDelayRunnable implements Runnable {

    final CleanPhoneActivity activity;

    CleanPhoneDelayRunnable(CleanPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshStatus();
        this.activity.handler.postDelayed(this.activity.refreshRunnable, 5000);
    }
}

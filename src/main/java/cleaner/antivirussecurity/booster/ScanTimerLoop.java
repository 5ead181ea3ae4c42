package cleaner.antivirussecurity.booster;

/**
 * Clock for a screen attached to a running service scan. It waits until the service has written a
 * time, then ticks once a second until the screen finishes.
 */
class ScanTimerLoop implements Runnable {

    final ScanActivity activity;

    ScanTimerLoop(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!activity.isFinishing()) {
            if (!activity.timerStarted) {
                // Resume from the "mm:ss" time the running scan reports
                String str = activity.hideTimeText.getText().toString();
                // Empty until the service writes a time. It expects "mm:ss"; for example,
                // "01:25" gives 1 minute and 25 seconds.
                if (!"".equals(str)) {
                    String[] timeParts = str.split(":");
                    activity.minutes = Integer.parseInt(timeParts[0]);
                    activity.seconds = Integer.parseInt(timeParts[1]);
                    activity.timerStarted = true;
                }
            } else {
                // Ticks only begin after a time has been read, so nothing is redrawn before
                // then.
                activity.seconds++;
                if (activity.seconds >= 60) {
                    activity.minutes++;
                    activity.seconds = 0;
                }
                activity.runOnUiThread(new ScanTimerUpdater(this));
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


}

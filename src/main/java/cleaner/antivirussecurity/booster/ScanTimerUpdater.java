package cleaner.antivirussecurity.booster;

/**
 * UI-thread formatter for ScanTimerLoop. It follows the same mm:ss padding rules as
 * ElapsedTimeUpdater.
 */
class ScanTimerUpdater implements Runnable {

    final ScanTimerLoop timerLoop;

    ScanTimerUpdater(ScanTimerLoop timerLoop) {
        this.timerLoop = timerLoop;
    }

    @Override
    public void run() {
        if (timerLoop.activity.minutes <= 0) {
            timerLoop.activity.elapsedText = "00:";
        } else if (timerLoop.activity.minutes > 0 && timerLoop.activity.minutes < 10) {
            timerLoop.activity.elapsedText = "0" + timerLoop.activity.minutes + ":";
        } else if (timerLoop.activity.minutes >= 10) {
            timerLoop.activity.elapsedText = new StringBuilder(String.valueOf(timerLoop.activity.minutes)).append(":").toString();
        }
        if (timerLoop.activity.seconds < 10) {
            timerLoop.activity.elapsedText = new StringBuilder(String.valueOf(timerLoop.activity.elapsedText)).append("0").append(timerLoop.activity.seconds).toString();
        } else if (timerLoop.activity.seconds >= 10 && timerLoop.activity.seconds < 59) {
            timerLoop.activity.elapsedText = new StringBuilder(String.valueOf(timerLoop.activity.elapsedText)).append(timerLoop.activity.seconds).toString();
        } else if (timerLoop.activity.seconds == 59) {
            timerLoop.activity.minutes++;
            timerLoop.activity.elapsedText = new StringBuilder(String.valueOf(timerLoop.activity.elapsedText)).append(timerLoop.activity.seconds).toString();
            timerLoop.activity.seconds = -1;
        }
        timerLoop.activity.timeElapseText.setText(timerLoop.activity.elapsedText);
    }
}

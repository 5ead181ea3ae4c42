/*
 * Runs on the UI thread for each ScanTimerLoop tick, formatting the activity's minutes and seconds
 * as "mm:ss" into elapsedText and the time view; 3 minutes 7 seconds shows "03:07".
 */
package cleaner.antivirussecurity.booster;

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
            timerLoop.activity.elapsedText = timerLoop.activity.minutes + ":";
        }
        if (timerLoop.activity.seconds < 10) {
            timerLoop.activity.elapsedText += "0" + timerLoop.activity.seconds;
        } else if (timerLoop.activity.seconds >= 10 && timerLoop.activity.seconds < 59) {
            timerLoop.activity.elapsedText += timerLoop.activity.seconds;
        } else if (timerLoop.activity.seconds == 59) {
            // At 59 it shows ":59", moves minutes up and sets seconds to -1. The loop's next
            // increment gives 0, so "03:59" is followed by "04:00".
            timerLoop.activity.minutes++;
            timerLoop.activity.elapsedText += timerLoop.activity.seconds;
            timerLoop.activity.seconds = -1;
        }
        timerLoop.activity.timeElapseText.setText(timerLoop.activity.elapsedText);
    }
}

/*
 * Runs on the UI thread once per ElapsedTimerLoop tick and reaches the ScanActivity through the
 * fadeListener, wheelListener and wheelCallback chain. It turns the file count text into a
 * percentage on the progress wheel, sets the threat count, and formats the shared minutes and
 * seconds into elapsedText for the time view.
 */
package cleaner.antivirussecurity.booster;

class ElapsedTimeUpdater implements Runnable {

    final ElapsedTimerLoop timerLoop;

    ElapsedTimeUpdater(ElapsedTimerLoop timerLoop) {
        this.timerLoop = timerLoop;
    }

    @Override
    public void run() {
        String fileStr = timerLoop.fadeListener.wheelListener.wheelCallback.activity.fileCountText.getText().toString();
        // Empty text and the "..." placeholder are skipped. Any other text must be two integers
        // joined by " / " with a nonzero total, or parsing or the division throws.
        if (!"".equals(fileStr) && !fileStr.equals("...")) {
            String[] fileCurrentStat = fileStr.split(" / ");
            int current = Integer.parseInt(fileCurrentStat[0]);
            int total = Integer.parseInt(fileCurrentStat[1]);
            // This is integer division: "12 / 48" gives 25, and 3.6 * 25 sets the wheel to 90.
            int percent = current * 100 / total;
            timerLoop.fadeListener.wheelListener.wheelCallback.activity.progressWheel.setProgress((int) (3.6d * percent));
            timerLoop.fadeListener.wheelListener.wheelCallback.activity.progressWheel.setText(percent + "%");
            // The last pass leaves riskyApps.size() - 1 in the threat text, since riskyApps also
            // holds this app (it asks for the camera), which ProblemActivity does not list; for
            // example, 4 risky apps shows 3. openResultScreen parses this text.
            for (int i = 0; i <= timerLoop.fadeListener.wheelListener.wheelCallback.activity.riskyApps.size(); i++) {
                timerLoop.fadeListener.wheelListener.wheelCallback.activity.threatCountText.setText("" + (i - 1));
            }

        }

        // Minutes are padded to two digits: 0 gives "00:", 7 gives "07:" and 12 gives "12:".
        if (timerLoop.fadeListener.wheelListener.wheelCallback.activity.minutes <= 0) {
            timerLoop.fadeListener.wheelListener.wheelCallback.activity.elapsedText = "00:";
        } else if (timerLoop.fadeListener.wheelListener.wheelCallback.activity.minutes > 0 && timerLoop.fadeListener.wheelListener.wheelCallback.activity.minutes < 10) {
            timerLoop.fadeListener.wheelListener.wheelCallback.activity.elapsedText = "0" + timerLoop.fadeListener.wheelListener.wheelCallback.activity.minutes + ":";
        } else if (timerLoop.fadeListener.wheelListener.wheelCallback.activity.minutes >= 10) {
            timerLoop.fadeListener.wheelListener.wheelCallback.activity.elapsedText = timerLoop.fadeListener.wheelListener.wheelCallback.activity.minutes + ":";
        }
        if (timerLoop.fadeListener.wheelListener.wheelCallback.activity.seconds < 10) {
            timerLoop.fadeListener.wheelListener.wheelCallback.activity.elapsedText += "0" + timerLoop.fadeListener.wheelListener.wheelCallback.activity.seconds;
        } else if (timerLoop.fadeListener.wheelListener.wheelCallback.activity.seconds >= 10 && timerLoop.fadeListener.wheelListener.wheelCallback.activity.seconds < 59) {
            timerLoop.fadeListener.wheelListener.wheelCallback.activity.elapsedText += timerLoop.fadeListener.wheelListener.wheelCallback.activity.seconds;
        } else if (timerLoop.fadeListener.wheelListener.wheelCallback.activity.seconds == 59) {
            // At 59 the display shows ":59", minutes goes up and seconds is set to -1. The loop's
            // next increment then yields 0, so "03:59" is followed by "04:00", and the loop's own
            // roll at 60 is not reached.
            timerLoop.fadeListener.wheelListener.wheelCallback.activity.minutes++;
            timerLoop.fadeListener.wheelListener.wheelCallback.activity.elapsedText += timerLoop.fadeListener.wheelListener.wheelCallback.activity.seconds;
            timerLoop.fadeListener.wheelListener.wheelCallback.activity.seconds = -1;
        }
        timerLoop.fadeListener.wheelListener.wheelCallback.activity.timeElapseText.setText(timerLoop.fadeListener.wheelListener.wheelCallback.activity.elapsedText);
    }
}

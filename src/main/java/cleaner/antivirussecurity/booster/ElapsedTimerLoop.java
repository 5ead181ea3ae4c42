package cleaner.antivirussecurity.booster;

/**
 * Advances the activity's clock once a second off the UI thread and posts a redraw each tick, until
 * the activity finishes.
 */
class ElapsedTimerLoop implements Runnable {

    final FadeInListener fadeListener;

    ElapsedTimerLoop(FadeInListener fadeListener) {
        this.fadeListener = fadeListener;
    }

    @Override
    public void run() {
        while (!fadeListener.wheelListener.wheelCallback.activity.isFinishing()) {
            fadeListener.wheelListener.wheelCallback.activity.seconds++;
            // Carries 60 seconds into one minute.
            if (fadeListener.wheelListener.wheelCallback.activity.seconds >= 60) {
                fadeListener.wheelListener.wheelCallback.activity.minutes++;
                fadeListener.wheelListener.wheelCallback.activity.seconds = 0;
            }
            fadeListener.wheelListener.wheelCallback.activity.runOnUiThread(new ElapsedTimeUpdater(this));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

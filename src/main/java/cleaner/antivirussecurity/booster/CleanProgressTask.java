/*
 * Drives the cleaning progress for CleanPhoneActivity. The background loop calls cleaner.cleanStep
 * once per step and publishes the step number, which the UI thread passes to setCleanProgress. The
 * raw AsyncTask overrides only cast their arguments and forward them to the typed helpers.
 */
package cleaner.antivirussecurity.booster;

import android.os.AsyncTask;
import android.os.SystemClock;

public class CleanProgressTask extends AsyncTask {
    final CleanPhoneActivity activity;
    int progress = 0;

    public CleanProgressTask(CleanPhoneActivity cleanPhoneActivity) {
        this.activity = cleanPhoneActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progress = 0;
    }

    protected Void runProgressLoop(Void... params) {
        // Runs 361 times, publishing 1 through 361; the 15 ms sleeps add up to about 5.4 s.
        while (this.progress < 361) {
            this.progress++;
            SystemClock.sleep(15);
            publishProgress(new Integer[]{this.progress});
            this.activity.cleaner.cleanStep();
        }
        return null;
    }

    protected void onProgressValue(Integer... values) {
        activity.setCleanProgress(values[0]);
    }

    protected void onLoopDone(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runProgressLoop((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoopDone((Void) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        onProgressValue((Integer[])values);
    }
}

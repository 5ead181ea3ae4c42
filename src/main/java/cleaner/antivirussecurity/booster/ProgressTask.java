/*
 * Drives the quick charger progress animation. In the background it counts from 1 to 361 with a 15
 * ms pause per step, about 5.4 seconds in all. Each step advances the activity's progressWheel and
 * posts the count, and the main thread shows that count as status text.
 */
package cleaner.antivirussecurity.booster;

import android.os.AsyncTask;
import android.os.SystemClock;

public class ProgressTask extends AsyncTask<Void, Integer, Void> {

    final QuickchargerActivity activity;
    int progress = 0;

    public ProgressTask(QuickchargerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runWork(params);
    }

    private Void runWork(Void[] voids) {
        while (progress < 361) {
            progress++;
            SystemClock.sleep(15);
            publishProgress(progress);
            // advance() runs on the background thread, while setStatusText runs on the main thread
            // through onProgressUpdate.
            activity.progressWheel.advance();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = 0;
    }

    @Override
    protected void onPostExecute(Void result) {
        onWorkFinished(result);
    }

    private void onWorkFinished(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgressStep(values);
    }

    private void onProgressStep(Integer[] values) {
        activity.setStatusText(values[0]);
    }
}

/*
 * Background task for the quick charger screen. It calls setBrightnessAuto and turnOffConnectivity
 * off the main thread, then on the main thread shows the optimization dialog and closes the
 * progress dialog.
 */
package cleaner.antivirussecurity.booster;

import android.os.AsyncTask;

class OptimizeTask extends AsyncTask<Void, Void, Void> {

    final QuickchargerActivity activity;

    OptimizeTask(QuickchargerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runWork(params);
    }

    private Void runWork(Void[] voids) {
        activity.setBrightnessAuto();
        activity.turnOffConnectivity();
        return null;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Void result) {
        onWorkFinished(result);
    }

    private void onWorkFinished(Void result) {
        activity.showOptimusDialog();
        // progressDialog may never have been created, so it is checked before dismissing.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}

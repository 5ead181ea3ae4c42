/*
 * Opens AppProblemActivity for the tapped row of ProblemActivity's risk list. It passes the
 * package name, the app name and ten permission values as extras keyed by AppConstants. The tapped
 * position indexes activity.risks directly, so that list must be in the same order as the rows
 * shown.
 */
package cleaner.antivirussecurity.booster;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProblemItemClickListener implements AdapterView.OnItemClickListener {

    final ProblemActivity activity;

    ProblemItemClickListener(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(activity, AppProblemActivity.class);

        intent.putExtra(AppConstants.PACKAGE, activity.risks.get(position).getPackageName());
        intent.putExtra(AppConstants.NAME, activity.risks.get(position).getName());
        intent.putExtra(AppConstants.ACTION1, activity.risks.get(position).getFineLocation());
        intent.putExtra(AppConstants.ACTION2, activity.risks.get(position).getReadHistoryBookmarks());
        intent.putExtra(AppConstants.ACTION3, activity.risks.get(position).getWriteHistoryBookmarks());
        intent.putExtra(AppConstants.ACTION4, activity.risks.get(position).getSendSms());
        intent.putExtra(AppConstants.ACTION5, activity.risks.get(position).getReadSms());
        intent.putExtra(AppConstants.ACTION6, activity.risks.get(position).getReadPhoneState());
        intent.putExtra(AppConstants.ACTION7, activity.risks.get(position).getRecordAudio());
        intent.putExtra(AppConstants.ACTION8, activity.risks.get(position).getCallPhone());
        intent.putExtra(AppConstants.ACTION9, activity.risks.get(position).getProcessOutgoingCalls());
        // Each ACTION key is tied to one field in this order, for example ACTION6 carries read
        // phone state and ACTION10 the camera value, and the receiving screen must read them with
        // the same mapping.
        intent.putExtra(AppConstants.ACTION10, activity.risks.get(position).getCamera());

        activity.startActivity(intent);
    }
}

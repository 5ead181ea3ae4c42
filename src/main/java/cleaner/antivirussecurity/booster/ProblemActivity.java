/*
 * Lists installed non-system apps, except this app, that request at least one of ten chosen
 * permissions, and shows how many there are. onCreate runs the whole scan on the main thread: it
 * filters installed applications by FLAG_SYSTEM, reads each app's requested permissions, fills an
 * AppRiskInfo with one marker string per matched permission, and hands the list to ProblemAdapter.
 * Item clicks go to ProblemItemClickListener, and the toolbar's up button acts as back.
 */
package cleaner.antivirussecurity.booster;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleaner.antivirussecurity.BroadcastProcess;

import cleaner.antivirussecurity.booster.free.AppRiskInfo;

import java.util.ArrayList;
import java.util.List;

public class ProblemActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private CharSequence title;
    ListView appList;
    TextView riskText;

    /**
     * Has to run after setContentView, since it looks up R.id.toolbar, and before setTitle, which
     * uses the action bar installed here.
     */
    void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Replaced with a new list on every onCreate.
     */
    List<AppRiskInfo> risks = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problem_activity);
        appList = (ListView) findViewById(R.id.list_problem);
        riskText = (TextView) findViewById(R.id.tv_risk);
        setupToolbar();
        BroadcastProcess.loadBannerAd(this, findViewById(R.id.liner_ads), "AD_UNIT_ID_1","");
        // Comes after setupToolbar because the overridden setTitle calls getSupportActionBar().
        setTitle(getResources().getString(R.string.warning));
        appList.setOnItemClickListener(new ProblemItemClickListener(ProblemActivity.this));
        risks = new ArrayList<AppRiskInfo>();
        PackageManager pm = this.getPackageManager();
        List<ApplicationInfo> installedApplications = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        List<ApplicationInfo> installedUserApplications = new ArrayList<ApplicationInfo>();
        for (int i = 0; i < installedApplications.size(); i++) {
            // A clear FLAG_SYSTEM bit marks an app as user-installed; updated system apps still
            // carry the bit and are skipped.
            if ((installedApplications.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                installedUserApplications.add(installedApplications.get(i));
            }
        }
        for (int j = 0; j < installedUserApplications.size(); j++) {
            // All requested permissions are joined into one newline-separated string, so each
            // check below is a substring test; e.g. an app asking for CAMERA and SEND_SMS gives
            // "android.permission.CAMERA\nandroid.permission.SEND_SMS\n".
            String result = "";
            try {
                PackageInfo packageInfo = pm.getPackageInfo(installedUserApplications
                        .get(j).packageName, PackageManager.GET_PERMISSIONS);
                String[] requestedPermissions = packageInfo.requestedPermissions;
                // Null when the app requests no permissions; result then stays empty and no check
                // below matches.
                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        result = result + requestedPermissions[i] + "\n";
                    }
                }
                // The icon and package name are set for every app, but the entry is added to risks
                // only inside the check below.
                AppRiskInfo riskInfo = new AppRiskInfo();
                riskInfo.setIcon(installedUserApplications.get(j).loadIcon(pm));
                riskInfo.setPackageName(installedUserApplications.get(j).packageName);
                // Leaves this app out of the list.
                if(!installedUserApplications.get(j).packageName.equals(getApplicationContext().getPackageName()))
                {
                    riskInfo.setAppName(installedUserApplications.get(j).loadLabel(pm).toString());
                    if (result
                            .contains("android.permission.ACCESS_FINE_LOCATION")) {
                        riskInfo.setFineLocation("FINE_LOCATION");
                    }
                    if (result
                            .contains("com.android.browser.permission.READ_HISTORY_BOOKMARKS")) {
                        riskInfo.setReadHistoryBookmarks("READ_HISTORY_BOOKMARKS");
                    }
                    if (result
                            .contains("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS")) {
                        riskInfo.setWriteHistoryBookmarks("WRITE_HISTORY_BOOKMARKS");
                    }
                    if (result.contains("android.permission.SEND_SMS")) {
                        riskInfo.setSendSms("SEND_SMS");
                    }
                    if (result.contains("android.permission.READ_SMS")) {
                        riskInfo.setReadSms("READ_SMS");
                    }
                    if (result.contains("android.permission.READ_PHONE_STATE")) {
                        riskInfo.setReadPhoneState("READ_PHONE_STATE");
                    }
                    if (result.contains("android.permission.RECORD_AUDIO")) {
                        riskInfo.setRecordAudio("RECORD_AUDIO");
                    }
                    if (result.contains("android.permission.CALL_PHONE")) {
                        riskInfo.setCallPhone("CALL_PHONE");
                    }
                    if (result
                            .contains("android.permission.PROCESS_OUTGOING_CALLS")) {
                        riskInfo.setProcessOutgoingCalls("PROCESS_OUTGOING_CALLS");
                    }
                    if (result.contains("android.permission.CAMERA")) {
                        riskInfo.setCamera("CAMERA");
                    }
                    // The same ten strings joined in one OR, so an app is added if any one of them
                    // matched; the entry keeps the markers set by the separate checks above.
                    if (result
                            .contains("android.permission.ACCESS_FINE_LOCATION")
                            || result
                            .contains("com.android.browser.permission.READ_HISTORY_BOOKMARKS")
                            || result
                            .contains("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS")
                            || result.contains("android.permission.SEND_SMS")
                            || result.contains("android.permission.READ_SMS")
                            || result.contains("android.permission.READ_PHONE_STATE")
                            || result.contains("android.permission.RECORD_AUDIO")
                            || result.contains("android.permission.CALL_PHONE")
                            || result.contains("android.permission.PROCESS_OUTGOING_CALLS")
                            || result.contains("android.permission.CAMERA")) {
                        risks.add(riskInfo);
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        appList.setAdapter(new ProblemAdapter(this, risks));
        // The count comes from the list view's adapter; e.g. three risky apps give "3 " followed
        // by the risk_number string.
        riskText.setText(appList.getCount() + " " + getResources().getString(R.string.risk_number));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press, and the call still falls through to super.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the title and puts it on the support action bar, so it needs setupToolbar to have run
     * first.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }

}

/*
 * Robolectric tests check three things about the problem screen. ProblemActivity lists only
 * non-system installed apps that request rated permissions, with a risk label per row and a count
 * line. Tapping a row leads through AppProblemActivity to an uninstall request. ProblemAdapter
 * turns each permission into High, Medium or Less. Every test installs fake packages through the
 * static install helper before building the activity, because the list is filled while the
 * activity is set up. The rows helper renders each adapter position to read its name and rating,
 * and ScanActivityTest reuses install.
 */
package cleaner.antivirussecurity.booster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cleaner.antivirussecurity.booster.free.AppRiskInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProblemActivityTest {
    /**
     * Robolectric's application for the current test, used for the package manager and for
     * started-activity intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a fake package: nonLocalizedLabel is the name the screens show, flags can carry
     * FLAG_SYSTEM, and perms become requestedPermissions. It reads the application itself instead
     * of the instance field, so ScanActivityTest can call it statically.
     */
    static void install(String pkg, String label, int flags, String... perms) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        p.applicationInfo.flags = flags;
        p.requestedPermissions = perms;
        // The shadow package manager makes the package visible to package queries made after this
        // call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Maps each row's app name to its rating text, so the comparison ignores list order; two rows
     * with the same name would collapse into one entry.
     */
    private static Map<String, String> rows(ListView list) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh row for each position.
            View v = list.getAdapter().getView(i, null, list);
            m.put(text(v, R.id.tv_name), text(v, R.id.risk));
        }
        return m;
    }

    /** User apps asking for risky permissions are rated and counted; others are not listed. */
    @Test
    public void listsRiskyUserAppsWithRatingAndCount() throws Exception {
        // The test app's own package is read with its permissions, removed, and reinstalled after
        // the first fake app. This places it between the fake apps, and since the expected map
        // lacks it, the test proves it is left out.
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
        install("com.a.sms", "Sms App", 0, "android.permission.SEND_SMS");
        shadowOf(app.getPackageManager()).installPackage(own);
        install("com.a.phone", "Phone App", 0, "android.permission.READ_PHONE_STATE");
        install("com.a.gps", "Gps App", 0, "android.permission.ACCESS_FINE_LOCATION");
        // INTERNET alone carries no rating, so Net App must not appear.
        install("com.a.net", "Net App", 0, "android.permission.INTERNET");
        // A system-flagged app is left out even though it asks for SEND_SMS, which rates a user
        // app High.
        install("com.a.sys", "Sys App", ApplicationInfo.FLAG_SYSTEM, "android.permission.SEND_SMS");
        ProblemActivity a = Robolectric.buildActivity(ProblemActivity.class).setup().get();

        Map<String, String> expected = new HashMap<>();
        expected.put("Sms App", "High Risk");
        expected.put("Phone App", "Less Risk");
        expected.put("Gps App", "High Risk");
        assertEquals(expected, rows(a.findViewById(R.id.list_problem)));
        // The count line reads 3, matching the three rows of the expected map.
        assertEquals("3 apps at risk", text(a.getWindow().getDecorView(), R.id.tv_risk));
    }

    /** A tapped row opens its detail screen, whose button asks to uninstall that app. */
    @Test
    public void tappingRowOpensDetailWhoseButtonAsksToUninstall() {
        // Two permissions are requested so the detail text can show their order and separator.
        install("com.a.sms", "Sms App", 0, "android.permission.SEND_SMS", "android.permission.CAMERA");
        ProblemActivity a = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_problem);
        View row = list.getAdapter().getView(0, null, list);
        // Position 0 and id 0 fire the list's item-click listener as a real tap would.
        list.performItemClick(row, 0, 0);

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppProblemActivity.class.getName(), sent.getComponent().getClassName());
        // The detail screen is built from the exact intent ProblemActivity sent, so whatever
        // extras it packs are what the detail screen reads.
        AppProblemActivity d = Robolectric.buildActivity(AppProblemActivity.class, sent).setup().get();
        View root = d.getWindow().getDecorView();
        assertEquals("Sms App", text(root, R.id.tv_name));
        // Each permission appears without its "android.permission." prefix, one per line, in
        // request order.
        assertEquals("SEND_SMS\nCAMERA", text(root, R.id.tv_permissions));
        d.findViewById(R.id.btn_uninstall).performClick();
        Intent del = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, del.getAction());
        // ACTION_DELETE with a "package:" URI is the standard Android uninstall request for that
        // package.
        assertEquals("package:com.a.sms", del.getDataString());
    }

    /** High for location, SMS sending or calls; Less for bookmark writing or phone state; else Medium. */
    @Test
    public void adapterRatesHighMediumAndLess() {
        // Six AppRiskInfo objects each get exactly one permission field set, so each row's rating
        // depends on that field alone.
        AppRiskInfo[] r = new AppRiskInfo[6];
        for (int i = 0; i < r.length; i++) {
            r[i] = new AppRiskInfo();
            r[i].setAppName("app" + i);
        }
        r[0].setFineLocation("FINE_LOCATION");
        r[1].setSendSms("SEND_SMS");
        r[2].setCallPhone("CALL_PHONE");
        r[3].setRecordAudio("RECORD_AUDIO");
        r[4].setWriteHistoryBookmarks("WRITE_HISTORY_BOOKMARKS");
        r[5].setReadPhoneState("READ_PHONE_STATE");
        ListView list = new ListView(app);
        ProblemAdapter adapter = new ProblemAdapter(app, Arrays.asList(r));
        // The expected ratings follow the order of the setters above. RECORD_AUDIO is the only
        // case matching neither the High nor the Less group, so it shows the Medium fallback.
        String[] expected = {"High Risk", "High Risk", "High Risk", "Medium Risk", "Less Risk",
                "Less Risk"};
        for (int i = 0; i < r.length; i++) {
            assertEquals("app" + i, expected[i], text(adapter.getView(i, null, list), R.id.risk));
        }
    }
}

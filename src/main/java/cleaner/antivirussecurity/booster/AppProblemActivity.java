/*
 * Reads the app's package and name from the launching Intent, then collects the permission extras
 * stored under ACTION1 to ACTION10 in that order, skipping absent ones, and lists them; the button
 * hands the stored package to the system uninstall screen.
 */
package cleaner.antivirussecurity.booster;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows one risky app sent by ProblemItemClickListener: its name and the permissions it asks for,
 * one per line, with a button that opens the system's uninstall screen for it.
 */
public class AppProblemActivity extends AppCompatActivity {
    /**
     * Kept as a field because the uninstall listener reads it after onCreate has returned.
     */
    String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_problem_activity);
        Intent intent = getIntent();
        packageName = intent.getStringExtra(AppConstants.PACKAGE);
        ((TextView) findViewById(R.id.tv_name)).setText(intent.getStringExtra(AppConstants.NAME));
        // Key order sets display order; a key with no extra is skipped.
        String[] keys = {AppConstants.ACTION1, AppConstants.ACTION2, AppConstants.ACTION3,
                AppConstants.ACTION4, AppConstants.ACTION5, AppConstants.ACTION6,
                AppConstants.ACTION7, AppConstants.ACTION8, AppConstants.ACTION9,
                AppConstants.ACTION10};
        StringBuilder permissions = new StringBuilder();
        for (String key : keys) {
            String action = intent.getStringExtra(key);
            if (action != null) {
                // A newline goes only between entries: extras under ACTION2 and ACTION5 alone give
                // two lines with none trailing, and no extras leave the text empty.
                if (permissions.length() > 0) {
                    permissions.append("\n");
                }
                permissions.append(action);
            }
        }
        ((TextView) findViewById(R.id.tv_permissions)).setText(permissions.toString());
        findViewById(R.id.btn_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
            }
        });
    }
}

package cleaner.antivirussecurity.booster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Result of a scan that found no threat: how many apps and files were scanned, and the time taken
 * as mm:ss.
 */
public class DoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.done_activity);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_app_number)).setText("Apps scanned: "
                + intent.getIntExtra("app_number", 0));
        ((TextView) findViewById(R.id.tv_file_number)).setText("Files scanned: "
                + intent.getIntExtra("file_number", 0));
        ((TextView) findViewById(R.id.tv_time)).setText("Time taken: " + String.format("%02d:%02d",
                intent.getIntExtra("min", 0), intent.getIntExtra("second", 0)));
    }
}

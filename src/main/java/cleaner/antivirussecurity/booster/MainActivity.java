/*
 * Runs the home screen: each onCreate bumps a stored launch counter, shows the last scan text, may
 * open a rating dialog, requests storage read access if it is missing, wires the tile clicks and
 * starts BatteryService. Clicks on the scan, quick scan, boost and battery views are passed to
 * BroadcastProcess.runAction as listener objects bound to this activity, while the schedule view
 * opens a dialog whose toggles and OK button are handled by separate listener classes. The
 * schedule time is kept through ScanHistory as an unpadded "hour:minute" string, read back by
 * showTimePicker and written by onTimeSet, which then calls ProtectionUtils.updateSchedule.
 */
package cleaner.antivirussecurity.booster;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import booster.cleaner.antivirussecurity.BroadcastProcess;

import cleaner.antivirussecurity.booster.service.BatteryService;
import cleaner.antivirussecurity.booster.ui.ShimmerAnimator;
import cleaner.antivirussecurity.booster.ui.ShimmerTextView;
import cleaner.antivirussecurity.booster.utils.ProtectionUtils;
import cleaner.antivirussecurity.booster.utils.ScanHistory;

import com.google.android.gms.plus.PlusOneButton;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

public class MainActivity extends AppCompatActivity implements
		View.OnClickListener, TimePickerDialog.OnTimeSetListener {
	/**
	 * Set on every showScheduleDialog call, so these point at the ON/OFF labels of the most
	 * recently built schedule dialog only.
	 */
	TextView onOffText1, onOffText2;
	TimePickerDialog timePicker;
	/**
	 * Holds whichever dialog, rate or schedule, was created last; each show method overwrites it.
	 */
	AlertDialog dialog;
	private ShimmerAnimator scanAnimator;
	private ShimmerTextView scanText;
	private TextView safeText;
	private TextView lastScanText;
	/**
	 * Static, so the time outlives a single instance of this activity within the process; it
	 * starts at 0, so the first back press can never exit.
	 */
	private static long lastBackPressTime;
	boolean enabledFlag;
	private PlusOneButton plusOneButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		BroadcastProcess.init(this);
		scanText = (ShimmerTextView) findViewById(R.id.tvScan);

		scanAnimator = new ShimmerAnimator();
		scanAnimator.start(scanText);
		// Load an ad into the AdMob banner view.
		BroadcastProcess.loadBannerAd(this, findViewById(R.id.liner_ads), "AD_UNIT_ID_1","");

		BroadcastProcess.loadAds(this, "AD_UNIT_ID_2",
				"AD_UNIT_ID_3");


		// Runs on every onCreate, including the recreation done in onActivityResult, so a restart
		// also counts as a launch.
		int num = ScanHistory.getLaunchCount(getApplicationContext()) + 1;
		ScanHistory.setLaunchCount(getApplicationContext(), num);
		safeText = (TextView) findViewById(R.id.tv_safe);
		safeText.setText(getResources().getString(R.string.last));
		lastScanText = (TextView) findViewById(R.id.tv_lastscan);
		lastScanText.setText(ScanHistory.getLastScan(this));

		// Ask for a rating on the 5th, 20th and 50th launch
		int launchCount = ScanHistory.getLaunchCount(getApplicationContext());
		// Exact equality means each threshold fires only while the counter holds that value; e.g.
		// going from 4 to 5 shows the dialog, and 6 does not.
		if (launchCount == 5 || launchCount == 20 || launchCount == 50) {
			showRateDialog();
		}
		// Uses request code 1 and returns at once; the user's answer is not awaited here.
		requestStoragePermission(this);
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		findViewById(R.id.hengio).setOnClickListener(this);
		findViewById(R.id.rela_scan).setOnClickListener(this);
		findViewById(R.id.quickscan).setOnClickListener(this);
		findViewById(R.id.btn_boost).setOnClickListener(this);
		findViewById(R.id.liner_battery).setOnClickListener(this);
		// Called on every onCreate, not only the first one.
		startService(new Intent(this, BatteryService.class));
	}


	/**
	 * Not cancelable, so back presses and outside taps leave it open; its two buttons are handled
	 * by RateYesListener and MainDismissListener, which both receive this activity.
	 */
	private void showRateDialog() {
		View dialog_main = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialograte, null);
		AlertDialog.Builder builderSingle2 = new AlertDialog.Builder(
				MainActivity.this);
		builderSingle2.setCancelable(false);

		Button btnRate = (Button)dialog_main.findViewById(R.id.btnRate);
		Button btnCancel = (Button)dialog_main.findViewById(R.id.btnrateCancel);
		RatingBar ratingBar = (RatingBar)dialog_main.findViewById(R.id.ratingBar1);
		// Progress is set directly rather than a rating, so how many stars appear filled depends
		// on the bar's max and star count from the layout.
		ratingBar.setProgress(10);
		ratingBar.getProgressDrawable().setColorFilter(
				Color.parseColor("#FFFDEC00"), android.graphics.PorterDuff.Mode.SRC_ATOP);
		btnRate.setOnClickListener(new RateYesListener(MainActivity.this));
		btnCancel.setOnClickListener(new MainDismissListener(MainActivity.this));
		builderSingle2.setView(dialog_main);
		dialog = builderSingle2.create();
		dialog.show();

	}

	/**
	 * The two toggles show the stored state as a pair: when ScanHistory.isEnabled is true,
	 * notschedule is checked and labelled ON, with schedule OFF; otherwise the reverse.
	 */
	private void showScheduleDialog() {
		View dialog_schedule = LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.dialog_datlich, null);
		AlertDialog.Builder builderSingle2 = new AlertDialog.Builder(
				MainActivity.this);
		builderSingle2.setCancelable(false);
		ToggleButton btnEnabled = (ToggleButton) dialog_schedule
				.findViewById(R.id.notschedule);
		ToggleButton btnDisabled = (ToggleButton) dialog_schedule.findViewById(R.id.schedule);
		TextView text = (TextView) dialog_schedule.findViewById(R.id.txtMessage1);
		final LinearLayout linear_enable = (LinearLayout) dialog_schedule
				.findViewById(R.id.liner_notschedule);
		final LinearLayout linear_disable = (LinearLayout) dialog_schedule
				.findViewById(R.id.liner_schedule);

		onOffText1 = (TextView) dialog_schedule.findViewById(R.id.tv_onoff1);
		onOffText2 = (TextView) dialog_schedule.findViewById(R.id.tv_onoff2);

		if (ScanHistory.isEnabled(getApplicationContext())) {
			btnEnabled.setChecked(true);
			btnDisabled.setChecked(false);
			onOffText1.setText("ON");
			onOffText1.setTextColor(Color
					.parseColor("#15E900"));
			onOffText2.setText("OFF");
			onOffText2.setTextColor(Color
					.parseColor("#F03C28"));
		} else {
			btnEnabled.setChecked(false);
			btnDisabled.setChecked(true);
			onOffText2.setText("ON");
			onOffText2.setTextColor(Color
					.parseColor("#15E900"));
			onOffText1.setText("OFF");
			onOffText1.setTextColor(Color
					.parseColor("#F03C28"));
		}

		// Each toggle and each row listener receives both toggles, while the OK button's listener
		// receives only btnDisabled.
		btnEnabled.setOnClickListener(new OnToggleClickListener(MainActivity.this, btnEnabled, btnDisabled));
		btnDisabled.setOnClickListener(new OffToggleClickListener(MainActivity.this, btnEnabled, btnDisabled));
		linear_enable.setOnClickListener(new EnableToggleListener(MainActivity.this, btnEnabled, btnDisabled));
		linear_disable.setOnClickListener(new DisableToggleListener(MainActivity.this, btnEnabled, btnDisabled));
		Button btn = (Button)dialog_schedule.findViewById(R.id.btnok);
		btn.setOnClickListener(new PermissionToggleListener(MainActivity.this, btnDisabled));
		builderSingle2.setView(dialog_schedule);
		dialog = builderSingle2.create();
		dialog.show();
	}

	public void showTimePicker() {
		// The stored time is "hour:minute" without zero padding, as written in onTimeSet() below, so 07:05
		// is stored as "7:5". parseInt reads both forms. A value with no colon or with non-digits
		// throws here.
		String s = ScanHistory.getScheduleTime(this);
		String[] s1 = s.split(":");
		int h = Integer.parseInt(s1[0]);
		int m = Integer.parseInt(s1[1]);
		// This activity is passed as the callback, so the chosen time arrives in onTimeSet.
		timePicker = TimePickerDialog.newInstance(
				this, h,
				m, true, false);
		timePicker.setVibrate(false);
		// onTimeSet checks for this tag before saving.
		timePicker.show(getSupportFragmentManager(), "Picker");
	}

	public final void requestStoragePermission(Activity activity){
		int permissionCheck = ContextCompat.checkSelfPermission(activity,
			Manifest.permission.READ_EXTERNAL_STORAGE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
		}
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		// Only the picker fragment shown under the tag "Picker" in showTimePicker is handled.
		if (timePicker.getTag().toString().equalsIgnoreCase("Picker")) {
			// Not zero padded; e.g. 9:05 is stored as "9:5", the format showTimePicker splits and
			// parses back.
			String s = hourOfDay + ":" + minute;
			ScanHistory
					.setScheduleTime(getApplicationContext(), s);
			// Called only after the new time has been stored.
			ProtectionUtils.updateSchedule(getApplicationContext());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On request code 1 with result code 2, the activity restarts from its own launch intent
		// with the extra setting=true added.
		if(requestCode == 1 && resultCode == 2)
		{
			Intent refresh = getIntent();
			refresh.putExtra("setting", true);
			finish();
			startActivity(refresh);
		}

	}

	@Override
	public void onBackPressed() {
		// A press within 2000 ms of the previous one exits: presses at t=10000 and t=11500 exit on
		// the second, while t=10000 and t=12500 only show the toast.
		if (lastBackPressTime+ 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
		} else {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.click_to_exit),
					Toast.LENGTH_SHORT).show();
		}
		// Updated after either branch, so every press starts a new two-second window.
		lastBackPressTime = System.currentTimeMillis();
	}

	@Override
	public void onClick(View view) {
		// Clicks on views without a case are ignored.
		switch(view.getId()){
			case R.id.rela_scan:
				BroadcastProcess.runAction(new MainToScanAction(MainActivity.this));
				break;
			case R.id.hengio:
				showScheduleDialog();
				break;
			case R.id.quickscan:
				BroadcastProcess.runAction(new QuickScanListener(MainActivity.this));
				break;
			case R.id.btn_boost:
				BroadcastProcess.runAction(new MainToCleanPhoneAction(MainActivity.this));
				break;
			case R.id.liner_battery:
				BroadcastProcess.runAction(new MainToQuickchargerAction(MainActivity.this));
				break;
		}

	}

	@Override
	public void onResume() {
		// Re-initialized on every resume with this package's store listing address and request
		// code 0.
		plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), 0);
		super.onResume();
	}
}

/*
 * Shows a charging screen where a progress bar, a percentage label and three stage images follow
 * the battery level, beside rows of toggles for Wi-Fi, sound, torch, Bluetooth, screen brightness,
 * GPS, mobile data and airplane mode. onCreate inflates the layout, wires each row to onClick, and
 * registers the activity as listener on each controller singleton; their onStateChanged callbacks
 * swap the row icons. Battery updates reach one receiver that onStart and onResume register and
 * onStop removes, and updateBatteryLevel decides which stage image animates. The camera is opened
 * on the first torch toggle and released in onStop.
 */
package cleaner.antivirussecurity.booster;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import booster.cleaner.antivirussecurity.BroadcastProcess;

import cleaner.antivirussecurity.booster.process.BatteryState;
import cleaner.antivirussecurity.booster.ui.ProgressWheel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import unnamed.AirplaneController;
import unnamed.BluetoothController;
import unnamed.Controller;
import unnamed.ControllerListener;
import unnamed.GpsController;
import unnamed.MobileDataController;
import unnamed.ScreenController;
import unnamed.SoundController;
import unnamed.WifiController;

public class QuickchargerActivity extends
		AppCompatActivity implements View.OnClickListener,
		ControllerListener, Runnable {
	WifiController wifiController;
	SoundController soundController;
	BluetoothController bluetoothController;
	ScreenController screenController;
	GpsController gpsController;
	MobileDataController mobileDataController;
	AirplaneController airplaneController;
	boolean batteryPresent;
	private ImageView fastChargeImage;
	private ImageView fullChargeImage;
	private ImageView trickleChargeImage;
	int health;
	int level = 0;
	int batteryLevel;
	RelativeLayout wifiRow, soundRow, flashRow, bluetoothRow, screenRow, gpsRow,
			dataRow, airRow;
	TextView fastChargeLabel, continuityLabel, trickleChargeLabel, percentText;
	Animation animation;
	private Toolbar toolbar;
	ImageView bluetoothIcon, screenIcon, gpsIcon,
			dataIcon, airIcon, flashIcon;
	ProgressDialog progressDialog = null;
	ProgressBar progressBar;
	ProgressWheel progressWheel;
	int scale;
	int plugged;
	int voltage;
	int status;
	int smallIcon;
	int temperature;
	AlertDialog optimusDialog;
	ProgressTask progressTask;
	private CharSequence title;
	private Toast toast = null;

	/** flag to indicate if flash is on or off */
	private boolean flashOn;

	/** Camera variables */
	// a variable to hold camera
	private Camera camera;
	// parameter for camera
	Camera.Parameters cameraParameters;

	/**
	 * Reads the private mService field of the ConnectivityManager and calls
	 * setMobileDataEnabled(boolean) on the object held there. Any failure, such as a missing field
	 * or method or refused access, is caught and only printed, so callers get no sign of whether
	 * mobile data changed.
	 */
	private void setMobileData(Context context, boolean enabled) {
		try {
			// Get the connectivity manager
			final ConnectivityManager conman = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Get the ConnectivityManager class
			final Class<?> conmanClass = Class.forName(conman.getClass()
					.getName());
			// Access private field mService of ConnectivityManager
			final Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			// The field is private, so it must be made accessible before get() can read it.
			iConnectivityManagerField.setAccessible(true);
			// Read the service instance held in that field
			final Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			// Get the class of the service instance
			final Class<?> iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			// Access the setMobileDataEnabled method of IConnectivityManager
			final Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			// The method is looked up with getDeclaredMethod, so it is made accessible in case it
			// is not public.
			setMobileDataEnabledMethod.setAccessible(true);
			// Invoke the set method
			setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses one Toast so that quick taps replace the message instead of queueing. The current
	 * toast is cancelled first. A new one is built only when none exists or its view is gone;
	 * otherwise only its text is changed.
	 */
	private void showToast(String string) {
		if (toast != null) {
			toast.cancel();
		}
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), string,
					Toast.LENGTH_SHORT);
		} else {
			if (toast.getView() == null) {
				toast = Toast.makeText(getApplicationContext(), string,
						Toast.LENGTH_SHORT);
			} else {
				toast.setText(string);
			}
		}
		toast.show();

	}

	/**
	 * Chooses the mobile data icon from the enabled flag. The other icon updaters instead receive
	 * a drawable id straight from their controller.
	 */
	private void updateDataIcon(boolean enabled) {
		int state;
		if (enabled) {
			state = R.drawable.dieuchinh_c;
		} else {
			state = R.drawable.dieuchinh;
		}
		dataIcon = (ImageView) findViewById(R.id.im_data);
		dataIcon.setImageResource(state);
	}

	/**
	 * airState is a drawable resource id passed on from onStateChanged.
	 */
	private void updateAirIcon(int airState) {
		airIcon = (ImageView) findViewById(R.id.im_air);
		airIcon.setImageResource(airState);
	}

	private void updateGpsIcon(int gpsState) {
		gpsIcon = (ImageView) findViewById(R.id.im_gps);
		gpsIcon.setImageResource(gpsState);
	}

	private void updateScreenIcon(int screenState) {
		screenIcon = (ImageView) findViewById(R.id.im_screen);
		screenIcon.setImageResource(screenState);
	}

	public void setBrightnessAuto() {
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	/**
	 * Kills other apps' background processes first, then switches off Wi-Fi, Bluetooth and mobile
	 * data, in that order.
	 */
	public void turnOffConnectivity() {
		killBackgroundApps(this);
		((WifiManager) getSystemService(Context.WIFI_SERVICE))
				.setWifiEnabled(false);
		BluetoothAdapter.getDefaultAdapter().disable();
		setMobileData(this, false);
	}

	/**
	 * Each row gets this activity as its click listener, so every tap reaches onClick, which
	 * branches on the view id. The stage images and labels are looked up a second time further
	 * down, and those lookups return the same views.
	 */
	private void initViews() {
		fastChargeImage = (ImageView) findViewById(R.id.imgfastcharge);
		fullChargeImage = (ImageView) findViewById(R.id.imgfullcharge);
		trickleChargeImage = (ImageView) findViewById(R.id.imgtricklecharge);

		fastChargeLabel = (TextView) findViewById(R.id.tv_fast);
		continuityLabel = (TextView) findViewById(R.id.tv_continuty);
		trickleChargeLabel = (TextView) findViewById(R.id.tv_trick);

		wifiRow = (RelativeLayout) findViewById(R.id.wifi);
		wifiRow.setOnClickListener(this);

		soundRow = (RelativeLayout) findViewById(R.id.rela_sound);
		soundRow.setOnClickListener(this);

		flashRow = (RelativeLayout) findViewById(R.id.flash);
		flashRow.setOnClickListener(this);

		bluetoothRow = (RelativeLayout) findViewById(R.id.rela_blutooth);
		bluetoothRow.setOnClickListener(this);

		screenRow = (RelativeLayout) findViewById(R.id.rela_screen);
		screenRow.setOnClickListener(this);

		gpsRow = (RelativeLayout) findViewById(R.id.rela_gps);
		gpsRow.setOnClickListener(this);

		dataRow = (RelativeLayout) findViewById(R.id.rela_data);
		dataRow.setOnClickListener(this);

		airRow = (RelativeLayout) findViewById(R.id.rela_air);
		airRow.setOnClickListener(this);
		flashIcon = (ImageView) findViewById(R.id.im_flash);

		fastChargeImage = (ImageView) findViewById(R.id.imgfastcharge);
		fullChargeImage = (ImageView) findViewById(R.id.imgfullcharge);
		trickleChargeImage = (ImageView) findViewById(R.id.imgtricklecharge);

		fastChargeLabel = (TextView) findViewById(R.id.tv_fast);
		continuityLabel = (TextView) findViewById(R.id.tv_continuty);
		trickleChargeLabel = (TextView) findViewById(R.id.tv_trick);

		// Must come after flashIcon is looked up above, since updateFlashIcon writes to it.
		updateFlashIcon();
	}

	private void updateBluetoothIcon(int bluetoothState) {
		bluetoothIcon = (ImageView) findViewById(R.id.im_blutooth);
		bluetoothIcon.setImageResource(bluetoothState);
	}

	/**
	 * Opens the camera at most once and keeps it until onStop. If Camera.open throws, camera stays
	 * null, and turnFlashOn and turnFlashOff then return without doing anything. A device without
	 * a camera feature only gets a toast.
	 */
	private void openCamera() {
		// if device support camera?
		if (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			if (camera == null) {
				try {
					camera = Camera.open();
					cameraParameters = camera.getParameters();
				} catch (RuntimeException e) {
					// camera not available, leave it closed
				}

			}
		} else {
			showToast("Flash not found");
		}
	}

	private void updateSoundIcon(int soundState) {
		((ImageView) findViewById(R.id.sound)).setImageResource(soundState);
	}

	private void turnFlashOn() {
		if (!flashOn) {
			// Returns with flashOn still false when the camera could not be opened, so the icon
			// keeps showing the off state.
			if (camera == null || cameraParameters == null) {
				return;
			}

			// Parameters are read again from the camera so that only the flash mode changes and
			// its other settings stay as they are.
			cameraParameters = camera.getParameters();
			cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(cameraParameters);
			// Sets torch mode and then starts the preview; stopPreview in turnFlashOff is the
			// matching step.
			camera.startPreview();
			flashOn = true;

			// changing button/switch image
			updateFlashIcon();
		}
	}

	private void updateWifiIcon(int wifiState) {
		((ImageView) findViewById(R.id.imwifi)).setImageResource(wifiState);
	}

	/**
	 * Turning Off flash
	 */
	private void turnFlashOff() {
		// Does nothing unless the torch is on, so calling it twice is harmless.
		if (flashOn) {
			if (camera == null || cameraParameters == null) {
				return;
			}

			cameraParameters = camera.getParameters();
			cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParameters);
			camera.stopPreview();
			flashOn = false;

			// changing button/switch image
			updateFlashIcon();
		}
	}

	/**
	 * A percent of 0 skips all updates and leaves the previous display in place. Otherwise the bar
	 * and text are always updated. If BatteryState has no monitor or batteryInfo, the stage images
	 * are left unchanged. For example, percent 85 with a status other than 0 or 3 and batteryLevel
	 * 40 animates the full-charge image.
	 */
	final void updateBatteryLevel(int percent) {
		// The animation is loaded again on every call, and the same instance is attached to
		// whichever stage image is active.
		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.ani);
		if (percent != 0) {
			progressBar.setProgress(percent);
			percentText.setText(percent + "%");
			if (BatteryState.monitor == null
					|| BatteryState.batteryInfo == null)
				return;

			// A status of 0 or 3 stops all three animations and shows the default images, whatever
			// the percentage.
			if (BatteryState.monitor.getStatus() == 0
					|| BatteryState.monitor.getStatus() == 3) {
				trickleChargeImage.setAnimation(null);
				fastChargeImage.setAnimation(null);
				fullChargeImage.setAnimation(null);

				fastChargeImage.setImageResource(R.drawable.sacnhanh);
				fullChargeImage.setImageResource(R.drawable.p);
				trickleChargeImage.setImageResource(R.drawable.nhogioit);
			} else if (percent <= 80) {
				trickleChargeImage.setAnimation(null);
				fastChargeImage.setAnimation(animation);
				fullChargeImage.setAnimation(null);

				fastChargeImage.setImageResource(R.drawable.sac_chon);
				fullChargeImage.setImageResource(R.drawable.p);
				trickleChargeImage.setImageResource(R.drawable.nhogioit);
			} else {

				// Above 80 the choice depends on the batteryLevel field, not on percent. Below 100
				// the full-charge image animates, exactly 100 animates the trickle image, and any
				// higher value changes nothing.
				if (batteryLevel < 100) {
					trickleChargeImage.setAnimation(null);
					fastChargeImage.setAnimation(null);
					fullChargeImage.setAnimation(animation);

					fastChargeImage.setImageResource(R.drawable.sacnhanh);
					fullChargeImage.setImageResource(R.drawable.pinday);
					trickleChargeImage.setImageResource(R.drawable.nhogioit);
				} else if (batteryLevel == 100) {

					/**
					 * battery is full
					 */
					trickleChargeImage.setAnimation(animation);
					fastChargeImage.setAnimation(null);
					fullChargeImage.setAnimation(null);

					fastChargeImage.setImageResource(R.drawable.sac_chon);
					fullChargeImage.setImageResource(R.drawable.p);
					trickleChargeImage.setImageResource(R.drawable.nhogiot_c);
				}
			}

		}
	}

	/**
	 * Updating the switch button icon
	 */
	private void updateFlashIcon() {
		if (flashOn) {
			flashIcon.setImageResource(R.drawable.den_c);
		} else {
			flashIcon.setImageResource(R.drawable.denpin);

		}
	}

	/**
	 * The dialog cannot be cancelled, so only its button, handled by QuickchargerDismissListener
	 * with this activity, can close it. The dialog is kept in optimusDialog so that it can be
	 * reached later.
	 */
	final void showOptimusDialog() {
		View dialogLayout = LayoutInflater.from(this).inflate(
				R.layout.optimus_dialog, null);
		AlertDialog.Builder al = new AlertDialog.Builder(this);
		al.setCancelable(false);
		Button button = (Button) dialogLayout.findViewById(R.id.btn_optimus);
		button.setOnClickListener(new QuickchargerDismissListener(this));
		al.setView(dialogLayout);
		optimusDialog = al.create();
		optimusDialog.show();
	}

	/**
	 * init Controller
	 */
	void initControllers() {
		// Each controller is a singleton fetched with this activity, and setListener sends its
		// state changes to onStateChanged. onCreate calls this after initViews, so the icon views
		// exist by the time callbacks arrive.
		wifiController = WifiController.getInstance(this);
		wifiController.setListener(this);
		soundController = SoundController.getInstance(this);
		soundController.setListener(this);
		bluetoothController = BluetoothController.getInstance(this);
		bluetoothController.setListener(this);
		screenController = ScreenController.getInstance(this);
		screenController.setListener(this);
		gpsController = GpsController.getInstance(this);
		gpsController.setListener(this);
		mobileDataController = MobileDataController.getInstance(this);
		mobileDataController.setListener(this);
		airplaneController = AirplaneController.getInstance(this);
		airplaneController.setListener(this);
	}

	/**
	 * A progress of exactly 360 shows Complete and anything below shows Running. A value above 360
	 * leaves the text unchanged.
	 */
	public void setStatusText(int progress) {
		if (progress == 360) {
			progressWheel.setText("Complete");
		}

		if (progress < 360) {
			progressWheel.setText("Running");
		}
	}

	public final void toggleFlash(Activity activity) {
		// the camera permission is only requested at runtime from API 23
		if (Build.VERSION.SDK_INT < 23) {
			// open camera
			openCamera();
			// openCamera runs before this check, so the first tap already has a camera to switch.
			// Each later tap flips the torch according to flashOn.
			if (flashOn) {
				// turn off flash
				turnFlashOff();
			} else {
				// turn on flash
				turnFlashOn();
			}
		} else
		{
			// check permission of flash
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				// permission granted
				openCamera();
				// Only the grant check below is added here; once the permission is granted, the
				// toggle works the same way as on older devices.
				if (flashOn) {
					// turn off flash
					turnFlashOff();
				} else {
					// turn on flash
					turnFlashOn();
				}
			} else {
				// request permission
				ActivityCompat.requestPermissions(activity,new String[] { Manifest.permission.CAMERA }, 1);
			}
		}
	}

	@Override
	public void run() {

	}

	@Override
	public void setTitle(CharSequence title) {

		// Keeps the title and passes it to the support action bar. onCreate calls this only after
		// setupToolbar has installed the toolbar as that action bar.
		this.title = title;

		getSupportActionBar().setTitle(title);

	}

	void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The toolbar must be installed before getSupportActionBar is used below and in setTitle.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Updates the icon of the controller whose state changed
	 */

	@Override
	public void onStateChanged(Controller controller, boolean enabled, int state,
			boolean isCompleted) {
		// Dispatches on the controller's type. Mobile data uses the enabled flag, while every
		// other branch treats state as a drawable id. isCompleted is not used, and a controller of
		// any other type is ignored.
		if (controller instanceof WifiController) {
			// change Icon of Wifi
			updateWifiIcon(state);
		} else if (controller instanceof SoundController) {
			// change Icon of Sound
			updateSoundIcon(state);
		} else if (controller instanceof BluetoothController) {
			// change Icon of Bluetooth
			updateBluetoothIcon(state);
		} else if (controller instanceof ScreenController) {
			// change Icon of Screen
			updateScreenIcon(state);
		} else if (controller instanceof GpsController) {
			// change Icon of Gps
			updateGpsIcon(state);
		} else if (controller instanceof MobileDataController) {
			// change Icon of Gsm
			updateDataIcon(enabled);
		} else if (controller instanceof AirplaneController) {
			// change Icon of Airplane
			updateAirIcon(state);
		}
	}

	/**
	 * Battery Receiver
	 **/

	private BroadcastReceiver batteryReceiver = new BatteryReceiver2(this);

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {

		// Taps from the progress wheel and from every row set up in initViews arrive here, and the
		// branch is chosen by view id.
		switch (view.getId()) {

		case R.id.pw_toiuu:
			// Tapping the progress wheel passes a new ChargeStartAction for this activity to
			// BroadcastProcess.execute.
			BroadcastProcess.execute(new ChargeStartAction(this));
			break;
		case R.id.wifi:
			// open or close wifi
			wifiController.setEnabled(!wifiController.isEnabled(), false);
			break;
		case R.id.rela_sound:
			// change sound mode
			soundController.setEnabled(!soundController.isEnabled(), false);
			break;

		case R.id.flash:
			toggleFlash(this);
			break;
		case R.id.rela_blutooth:
			// open or close bluetooth
			bluetoothController.setEnabled(!bluetoothController.isEnabled(), false);
			break;
		case R.id.rela_screen:
			// From API 23, changing system settings needs the user's explicit grant. Without it,
			// this tap opens the grant screen for this package and does not toggle the screen
			// setting, so the user must tap again after allowing it.
			if (Build.VERSION.SDK_INT >= 23) {
				boolean canWrite = false;
				if (Settings.System.canWrite(this)) {
					canWrite = true;
				} else {
					Intent i = new Intent(
							Settings.ACTION_MANAGE_WRITE_SETTINGS);
					i.setData(Uri.parse("package:" + this.getPackageName()));
					// FLAG_ACTIVITY_NEW_TASK starts the settings screen as its own task.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
				if (canWrite) {
					screenController.toggle(getWindow());
				}
			} else {
				screenController.toggle(getWindow());
			}
			break;
		case R.id.rela_gps:
			// open or close gps
			gpsController.setEnabled(!gpsController.isEnabled(), false);
			break;
		case R.id.rela_data:
			// Mobile data is not switched here; the user is sent to the wireless settings screen
			// instead.
			startActivity(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS));

			break;

		case R.id.rela_air:
			// From API 17 this row opens the airplane mode settings screen. Older versions switch
			// airplane mode directly through the controller.
			if (Build.VERSION.SDK_INT >= 17) {
				startActivity(new Intent(
						Settings.ACTION_AIRPLANE_MODE_SETTINGS)); 

			} else {
				airplaneController.setEnabled(!airplaneController.isEnabled(), false);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The order matters: the layout must be set before any findViewById, the toolbar before
		// setTitle, and initViews before initControllers.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quickcharger_activity);

		progressWheel = (ProgressWheel) findViewById(R.id.pw_toiuu);
		setupToolbar();

		percentText = (TextView) findViewById(R.id.tv_phantram);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		// The wheel also uses onClick, where its id leads to the ChargeStartAction branch.
		progressWheel.setOnClickListener(this);

		setTitle(getResources().getString(R.string.tab_saver));

		BroadcastProcess.loadBanner(this, findViewById(R.id.liner_ads),
				"YOUR_BANNER_AD_UNIT_ID", "");

		BroadcastProcess.loadInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
				"YOUR_SECOND_INTERSTITIAL_AD_UNIT_ID");
		initViews();
		initControllers();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Kills the background processes of every installed app except this one
	 **/

	public void killBackgroundApps(Context context) {
		// Lists every installed application and asks ActivityManager to kill the background
		// processes of each one except this app. killBackgroundProcesses leaves foreground
		// processes alone and requires the KILL_BACKGROUND_PROCESSES permission.
		List<ApplicationInfo> packages = context.getPackageManager()
				.getInstalledApplications(0);
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ApplicationInfo packageInfo : packages) {
			// Skips this app's own package, so its own processes are left running.
			if (packageInfo.packageName.equals(context.getPackageName()))
				continue;
			mActivityManager.killBackgroundProcesses(packageInfo.packageName);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow behaves like the back button, and the item is still passed on to
		// super.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		// Draws the last known level from BatteryState.monitor before any broadcast arrives.
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the most
		// recent battery intent straight away.
		updateBatteryLevel(BatteryState.monitor.getLevel());
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		sendBroadcast(new Intent("ACTION_BATTERY_NEED_UPDATE_VIRUS_1"));
		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Listens for the app-defined action with the same receiver that onResume registers for
		// the system battery broadcast.
		registerReceiver(batteryReceiver, new IntentFilter("ACTION_BATTERY_CHANGED_SEND_VIRUS_1"));

	}

	@Override
	public void onStop() {
		super.onStop();

		// Unregistering removes every filter registered for this receiver, both the one from
		// onStart and the one from onResume; onStart and onResume register them again.
		if (batteryReceiver != null)
			unregisterReceiver(batteryReceiver);

		// on stop release the camera, which also puts the torch out
		if (camera != null) {
			// After release the field is set to null so that openCamera opens the camera again on
			// the next toggle. flashOn is reset because releasing the camera turns the torch off.
			camera.release();
			camera = null;
			flashOn = false;
			// Keeps the icon in step with the torch, which is now off.
			updateFlashIcon();
		}
	}

}

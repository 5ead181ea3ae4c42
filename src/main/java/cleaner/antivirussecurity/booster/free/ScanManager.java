package cleaner.antivirussecurity.booster.free;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cleaner.antivirussecurity.booster.ScanActivity;
import cleaner.antivirussecurity.booster.service.ScanService;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the scan lists to ScanService, binds to it and shows its progress messages (what 4) on the
 * scan screen. The binding is static so that stopScan can end it from anywhere.
 */
public class ScanManager {

    static Messenger clientMessenger;

    static Messenger serviceMessenger;

    static ServiceConnection connection;

    static Context context;

    static boolean bound;

    final ScanProgressViews views;

    final ScanActivity activity;

    /**
     * Shows each progress message, and sends the completion broadcast after the last one.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                Bundle b = msg.getData();
                views.scanFileText.setText(b.getString("f"));
                // Files carry no icon, which clears the app's.
                views.iconView.setImageBitmap((Bitmap) b.getParcelable("icon"));
                views.fileCountText.setText(b.getString("cnt"));
                views.hideTimeText.setText(b.getString("threat_a"));
                if (b.getBoolean("finished")) {
                    activity.sendBroadcast(new Intent("android.free.antivirus.completedscan"));
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    public ScanManager(ScanProgressViews views, ScanActivity activity) {
        this.views = views;
        this.activity = activity;
    }

    /**
     * Starts ScanService on these lists and follows it. files is null when the SD card is not
     * scanned; ScanService still gets an (empty) list.
     */
    public void startScan(List apps, List files) {
        ScanService.apps = apps;
        ScanService.packagePaths = files != null ? files : new ArrayList();
        activity.startService(new Intent(activity, ScanService.class));
        prepare();
        startUpdates();
    }

    /**
     * Makes this screen's messenger the client, with a connection that registers it (message 1)
     * as soon as the service is bound.
     */
    public void prepare() {
        context = activity;
        clientMessenger = new Messenger(handler);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                serviceMessenger = new Messenger(service);
                send(1);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceMessenger = null;
            }
        };
    }

    /**
     * Binds to ScanService; progress messages come once the connection has registered.
     */
    public void startUpdates() {
        context.bindService(new Intent(context, ScanService.class), connection,
                Context.BIND_AUTO_CREATE);
        bound = true;
    }

    /**
     * Unregisters (message 2) and unbinds. Does nothing when not bound, so a second call is
     * harmless.
     */
    public static void stopScan() {
        if (bound) {
            if (serviceMessenger != null) {
                send(2);
                serviceMessenger = null;
            }
            context.unbindService(connection);
            bound = false;
        }
    }

    private static void send(int what) {
        Message msg = Message.obtain(null, what);
        msg.replyTo = clientMessenger;
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

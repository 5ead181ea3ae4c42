/*
 * On any broadcast it receives, posts notification id 2 saying the device is protected. It then
 * opens ThreatDatabase and reads the stored threat count. When the count is zero or less, it
 * replaces that notification with a "Your device is protected." one that uses lights, vibration
 * and sound. Both notifications open MainActivity when tapped and dismiss themselves. The database
 * is opened and closed within the one call.
 */
package cleaner.antivirussecurity.booster.receive;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cleaner.antivirussecurity.booster.MainActivity;
import cleaner.antivirussecurity.booster.R;
import cleaner.antivirussecurity.booster.free.ThreatDatabase;

public class NewAppReceiver extends BroadcastReceiver
{
    private ThreatDatabase db;

    private String statusMessage="";
    
    @Override
    public void onReceive(Context c, Intent intent)
    {
        NotificationManager manager =(NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);
        String message= "Protected by AntiVirus Mobile Security.!";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(c)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(c.getResources().getString(R.string.app_name))
        .setContentText(message);

        Intent resultIntent = new Intent(c, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // Request code 0 and flags 0 are also used for the second PendingIntent, which targets the
        // same activity with the same flags.
        PendingIntent pending = PendingIntent.getActivity(c, 0, resultIntent, 0);

        builder.setContentIntent(pending);
        builder.setAutoCancel(true);

        manager.notify(2, builder.build());

        db = new ThreatDatabase(c);

        int threats=db.getThreatCount();

        // A zero or negative count is treated as no threats; with threats present, the first
        // notification is left as it is.
        if (threats<=0)
        {	statusMessage="Your device is protected.";

        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(c)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(c.getResources().getString(R.string.app_name))
        .setContentText(statusMessage);

        Intent resultIntent2 = new Intent(c, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        PendingIntent pending2 = PendingIntent.getActivity(c, 0, resultIntent2, 0);

        builder2.setContentIntent(pending2);
        builder2.setAutoCancel(true);
        builder2.setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE
        		| NotificationCompat.DEFAULT_SOUND);

        // Reusing id 2 replaces the first notification instead of adding a second one.
        manager.notify(2, builder2.build());
        }

        db.close();

    }
}

/*
 * Builds notification builders that open an activity through a PendingIntent; callers still have
 * to build and post them. Both variants set auto-cancel, a ticker, the current time, number 1 and
 * non-ongoing. The text variant uses the default sound and lights, and the custom-view variant
 * uses only the default lights.
 */
package lib.ut.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class NotificationHelper {

    public static NotificationCompat.Builder buildTextNotification(Context context, Intent intent, @DrawableRes int iconRes, String title,
                                                                   String text, String ticker) {
        // The request code is always 0, so two calls with intents that are equal under
        // Intent.filterEquals get the same PendingIntent. The flag is passed as a raw number.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);

        return new NotificationCompat.Builder(context).setAutoCancel(true).setContentTitle(title).setContentText(text)
                .setContentIntent(pendingIntent).setSmallIcon(iconRes).setTicker(ticker).setWhen(System.currentTimeMillis())
                .setNumber(1).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setOngoing(false);
    }

    public static NotificationCompat.Builder buildViewNotification(Context context, Intent intent, @DrawableRes int iconRes,
                                                                   RemoteViews remoteViews, String ticker) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 134217728);

        // The RemoteViews replace the standard title and text content, while the small icon,
        // ticker and time are still set.
        return new NotificationCompat.Builder(context).setAutoCancel(true).setCustomContentView(remoteViews)
                .setContentIntent(pendingIntent).setSmallIcon(iconRes).setTicker(ticker).setWhen(System.currentTimeMillis())
                .setNumber(1).setDefaults(Notification.DEFAULT_LIGHTS).setOngoing(false);
    }
}

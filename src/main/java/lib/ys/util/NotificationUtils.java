package lib.ys.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import lib.ys.AppContext;

/**
 * Posts and cancels the app's notifications by id.
 */
public class NotificationUtils {

    private static NotificationManager manager() {
        // Uses the application context, so it works without a Context argument once AppContext is
        // set.
        return (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows the notification under the id, replacing one already shown there.
     *
     * @return the notification
     */
    public static Notification show(int id, Notification notification) {
        // Posting again under the same id updates the shown notification instead of adding
        // another.
        manager().notify(id, notification);
        return notification;
    }

    public static void cancel(int id) {
        manager().cancel(id);
    }

    public static void cancelAll() {
        // Removes every notification this app posted, not only those posted here.
        manager().cancelAll();
    }
}

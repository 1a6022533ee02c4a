package lib.ys.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Starts activities from an Activity, a support Fragment or any Context.
 */
public class ActivityUtil {

    public static void startActivity(Context context, Class<?> clz) {
        // The context is also the host, so a non-Activity context starts it as a new task.
        startActivity(context, new Intent(context, clz));
    }

    /**
     * Adds the extras to the intent and starts it from the host. A host that is neither an
     * Activity nor a Fragment starts it as a new task.
     */
    public static void startActivity(Object host, Intent intent, Bundle... extras) {
        // Bundles are added in order, so a later bundle overwrites keys from an earlier one; null
        // bundles are skipped.
        for (Bundle b : extras) {
            if (b != null) {
                intent.putExtras(b);
            }
        }
        // Activity is tested first because it is also a Context and must not get the new-task
        // flag.
        if (host instanceof Activity) {
            ((Activity) host).startActivity(intent);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivity(intent);
        } else if (host instanceof Context) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) host).startActivity(intent);
        }
    }

    public static void launch(Object host, Intent intent) {
        startActivity(host, intent);
    }

    /**
     * The result goes back to the host, which must be an Activity or a Fragment.
     */
    public static void startActivityForResult(Object host, Intent intent, int requestCode) {
        // For any other host nothing is started and nothing is reported.
        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        }
    }
}

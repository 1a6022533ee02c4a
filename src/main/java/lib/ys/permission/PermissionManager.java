/*
 * Checks that the app holds every one of a set of runtime permissions, stopping at the first one
 * not granted; an empty list counts as all granted.
 */
package lib.ys.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionManager {

    /**
     * @return whether every one of the permissions is granted
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

package lib.av.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {

    /**
     * Whether the app may show a window over the others: granted at install before Android 6.
     */
    public static boolean hasFloatWindowPermission(Context context) {
        // Settings.canDrawOverlays exists only from API 23, so the version check must come first.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}

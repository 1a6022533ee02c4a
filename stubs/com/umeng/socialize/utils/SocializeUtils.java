/* Stand-in for the Umeng social SDK's helpers: close a dialog, turn a Bundle into a map. */
package com.umeng.socialize.utils;

import android.app.Dialog;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class SocializeUtils {
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public static Map<String, String> bundleToMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null)
            for (String key : bundle.keySet())
                map.put(key, String.valueOf(bundle.get(key)));
        return map;
    }
}

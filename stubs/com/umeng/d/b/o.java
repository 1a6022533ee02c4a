/* Stand-in for the QQ SDK's obfuscated device helpers: the QQ client's presence and version, the
 * app's name, files, UTF-8 bytes. */
package com.umeng.d.b;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class o {
    private static PackageInfo qq(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether the QQ client is installed. */
    public static boolean a(Context context) {
        return qq(context) != null;
    }

    /** Whether the QQ client is missing or older than the version given. */
    public static boolean a(Context context, String version) {
        PackageInfo info = qq(context);
        if (info == null || info.versionName == null)
            return true;
        String[] have = info.versionName.split("\\.");
        String[] want = version.split("\\.");
        for (int i = 0; i < Math.min(have.length, want.length); i++) {
            int diff = number(have[i]) - number(want[i]);
            if (diff != 0)
                return diff < 0;
        }
        return have.length < want.length;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static String b(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static boolean d(String path) {
        return new File(path).exists();
    }

    public static byte[] e(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}

package lib.ut.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.ys.AppContext;

/**
 * The app's folders for downloads, cache and splash images, under its own external files folder
 * (the internal one when there is no external storage). Each path ends with a separator.
 */
public class DownloadDirs {

    private static String dir(String name) {
        Context context = AppContext.getContext();
        // getExternalFilesDir returns null when external storage isn't available; the internal
        // files folder is used then.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        // Creates missing parents too, as "splash" for "splash/en".
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly, as getDownloadDir() +
        // getApkFileName("app").
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    public static String getCacheDir() {
        return dir("cache");
    }

    public static String getEnSplashDir() {
        return dir("splash/en");
    }

    public static String getCnSplashDir() {
        return dir("splash/cn");
    }

    public static String getApkFileName(String name) {
        return name + ".apk";
    }

    /**
     * A new file for a camera photo, in the pictures folder that the file provider shares.
     */
    public static File createImageFile(Context context) throws IOException {
        // Locale.US keeps the stamp in ASCII digits under any device locale; createTempFile adds
        // random digits, so two photos in one second still differ.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }
}

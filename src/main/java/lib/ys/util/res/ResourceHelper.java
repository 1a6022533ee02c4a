/*
 * Static accessors for strings, colors, dimensions, drawables, identifiers and raw text. Each one
 * resolves against the application context from AppContext rather than a caller's context, so it
 * works from code that has no Activity. Colors and drawables go through ContextCompat.
 */
package lib.ys.util.res;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import lib.ys.AppContext;
import lib.ys.Logger;

/**
 * Reads the app's resources through the application context.
 */
public class ResourceHelper {

    private static final String TAG = ResourceHelper.class.getSimpleName();

    private static Context context() {
        return AppContext.getContext();
    }

    public static String getString(@StringRes int id) {
        return context().getString(id);
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static float getDimension(@DimenRes int id) {
        // Returns pixels for the current display, not the raw dp or sp value.
        return context().getResources().getDimension(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    /**
     * @return the id of the named resource of the type ("drawable", "mipmap"…), or 0 if none
     */
    public static int getIdentifier(String name, String type) {
        return context().getResources().getIdentifier(name, type, context().getPackageName());
    }

    /**
     * @return the raw resource's text, or null when it can't be read
     */
    public static String getRawString(@RawRes int id) {
        // Try-with-resources closes the stream on every path, including a read failure.
        try (InputStream is = context().getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream, then decodes
            // all the bytes as UTF-8 at once, so a multibyte character split across two chunks
            // still decodes correctly.
            for (int n; (n = is.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.error(TAG, "getRawString", e);
            return null;
        }
    }
}

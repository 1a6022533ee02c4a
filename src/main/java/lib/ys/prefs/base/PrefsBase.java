package lib.ys.prefs.base;

import android.content.Context;

import lib.ys.preference.BasePreferences;

/**
 * {@link BasePreferences} under the name the IM cache uses.
 */
public abstract class PrefsBase extends BasePreferences {

    /**
     * Adds nothing; the file name comes from the subclass.
     */
    protected PrefsBase(Context context, String name) {
        super(context, name);
    }
}

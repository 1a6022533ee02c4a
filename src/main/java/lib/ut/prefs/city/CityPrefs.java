/*
 * Lazily created singleton over the city preferences file, with no accessors of its own; update
 * drops the cached instance so the next getInstance makes a fresh one.
 */
package lib.ut.prefs.city;

import android.content.Context;

import java.util.Observable;

import lib.ut.BaseApp;
import lib.ys.preference.BasePreferences;

public class CityPrefs extends BasePreferences {

    private static final String PREFS_NAME = "sp_city";

    private CityPrefs(Context context, String preName) {
        super(context, preName);
    }

    private static CityPrefs instance = null;

    public static CityPrefs getInstance() {
        if (instance == null) {
            instance = new CityPrefs(BaseApp.getAppContext(), PREFS_NAME);
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        instance = null;
    }

}

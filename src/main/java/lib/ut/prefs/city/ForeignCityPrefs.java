/*
 * Lazily created singleton over the foreign city preferences file, adding no accessors of its own;
 * update drops the cached instance so the next getInstance makes a fresh one.
 */
package lib.ut.prefs.city;

import android.content.Context;

import java.util.Observable;

import lib.ut.BaseApp;
import lib.ys.preference.BasePreferences;

public class ForeignCityPrefs extends BasePreferences {

    private static final String PREFS_NAME = "sp_city_foreign";

    private ForeignCityPrefs(Context context, String preName) {
        super(context, preName);
    }

    private static ForeignCityPrefs instance = null;

    public static ForeignCityPrefs getInstance() {
        if (instance == null) {
            instance = new ForeignCityPrefs(BaseApp.getAppContext(), PREFS_NAME);
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        instance = null;
    }

}

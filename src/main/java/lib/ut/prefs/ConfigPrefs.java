/*
 * Lazily created singleton over the preferences file named by PREFS_NAME. update drops the
 * instance, so the next getInstance builds a new one. put and putValue both write through
 * BasePreferences' put while holding the instance's lock. isChinese compares the stored language
 * value with cn.
 */
package lib.ut.prefs;

import android.content.Context;

import java.util.Observable;

import lib.ut.BaseApp;
import lib.ys.preference.BasePreferences;

public class ConfigPrefs extends BasePreferences {

    private static final String PREFS_NAME = "sp_config";

    private ConfigPrefs(Context context, String preName) {
        super(context, preName);
    }

    private static ConfigPrefs instance = null;


    public static ConfigPrefs getInstance() {
        if (instance == null) {
            instance = new ConfigPrefs(BaseApp.getAppContext(), PREFS_NAME);
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        instance = null;
    }

    public boolean isChinese() {
        return getString("language").equals("cn");
    }

    @Override
    public synchronized boolean put(String key, Object value) {
        return super.put(key, value);
    }

    public synchronized boolean putValue(String key, Object value) {
        return super.put(key, value);
    }


}

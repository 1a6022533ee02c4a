/*
 * Lazily created singleton over the preferences file that GuideHelper uses. GuideHelper reads each
 * guide key with a false default and sets it to true once the guide is added. put writes under the
 * instance's lock, and update clears the cached instance so the next getInstance rebuilds it.
 */
package lib.ut.prefs;

import android.content.Context;

import java.util.Observable;

import lib.ut.BaseApp;
import lib.ys.preference.BasePreferences;

/**
 * 引导页面 是否已展示过
 */
public class MaskPrefs extends BasePreferences {

    private static final String PREFS_NAME = "sp_mask";

    private MaskPrefs(Context context, String preName) {
        super(context, preName);
    }

    private static MaskPrefs instance = null;


    public static MaskPrefs getInstance() {
        if (instance == null) {
            instance = new MaskPrefs(BaseApp.getAppContext(), PREFS_NAME);
        }
        return instance;
    }

    @Override
    public synchronized boolean put(String key, Object value) {
        return super.put(key, value);
    }

    @Override
    public void update(Observable observable, Object data) {
        instance = null;
    }
}

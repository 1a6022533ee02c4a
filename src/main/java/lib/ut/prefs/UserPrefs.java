/*
 * Synchronized lazily created singleton over the user preferences file, built from
 * BaseApp.getContext, while the other prefs classes use getAppContext. setStepIgnored stores a
 * true flag for step 2 or step 3 and does nothing for any other number. The two isStep checks also
 * count a step as ignored when Profile reports the matching value empty: isRegistCodeEmpty for
 * step 2 and isHeaderUrlEmpty for step 3.
 */
package lib.ut.prefs;

import android.content.Context;

import java.util.Observable;

import lib.ut.BaseApp;
import lib.ut.model.Profile;
import lib.ys.preference.BasePreferences;

public class UserPrefs extends BasePreferences {

    private static final String PREFS_NAME = "sp_user";

    private UserPrefs(Context context, String preName) {
        super(context, preName);
    }

    private static UserPrefs instance = null;

    public static synchronized UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs(BaseApp.getContext(), PREFS_NAME);
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        instance = null;
    }

    public interface StepKeys {
        String STEP2_KEY = "KStepIgnore_2";
        String STEP3_KEY = "KStepIgnore_3";
    }

    public void setStepIgnored(int step) {
        if (step == 2) {
            put(StepKeys.STEP2_KEY, true);
        } else if (step == 3) {
            put(StepKeys.STEP3_KEY, true);
        }
    }

    public boolean isStep2Ignored() {
        // True when the stored flag is set or when the Profile check is true, so a step can count
        // as ignored without setStepIgnored ever being called.
        return getBoolean(StepKeys.STEP2_KEY) || Profile.getInstance().isRegistCodeEmpty();
    }

    public boolean isStep3Ignored() {
        return getBoolean(StepKeys.STEP3_KEY) || Profile.getInstance().isHeaderUrlEmpty();
    }

}

package ut.co.navigation;

import android.app.Activity;
import android.content.Intent;

import lib.ut.util.UiUtils;

import ut.co.activity.MainCalcActivity;

/**
 * Where the screens go next, and which countries are free.
 */
public class ActivityNavigator {

    /**
     * Countries (and so VIPs) from id 100000 up are free trials.
     */
    public static boolean isFreeCountry(int countryId) {
        return UiUtils.isLargeAmount(countryId);
    }

    public static boolean isFreeVip(int vipId) {
        return isFreeCountry(vipId);
    }

    /**
     * The main screen opens after log-in unless it is open already beneath.
     */
    public static void navigateAfterLogin(Activity activity) {
        if (!MainCalcActivity.isAlive()) {
            activity.startActivity(new Intent(activity, MainCalcActivity.class));
        }
    }
}

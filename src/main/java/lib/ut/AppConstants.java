/*
 * Adds app-wide constants to the shared Constants interface: picture and paging limits, a list
 * separator, a country code, labels, activity class names and preference keys for download state.
 */
package lib.ut;

import lib.ys.Constants;

public interface AppConstants extends Constants {

    int PIC_MAX_COUNT = 9;
    String PIC_APPEND_TAG = "pic_append";
    int PAGE_SIZE = 6;
    String LIST_SEPARATOR = ",";
    String COUNTRY_CODE = "86";
    int PAGE_LIMIT = 100000;
    String ALL_LABEL = "全部";
    String NO_SELECTION = "-1";
    String APP_PACKAGE = "yt.co.app";
    String MAIN_CALC_ACTIVITY = "ut.co.activity.MainCalcActivity";
    String MAIN_ACTIVITY = "ut.biz.activity.MainActivity";

    String SP_DOWNLOAD_ID = "sp_download_id";
    String SP_DOWNLOAD_URL = "sp_download_url";
}

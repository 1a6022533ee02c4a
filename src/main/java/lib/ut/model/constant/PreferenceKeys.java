/*
 * Thirteen preference key strings, each the snake_case form of its field name, for example
 * lastCheckNew is last_check_new. demandEdit holds the same string as PageConstants.demandEdit, so
 * comparing the raw values cannot tell the two apart.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PreferenceKeys {
    String timestampGl = "timestamp_gl";
    
    String timestampCity = "timestamp_city";
    
    String timestampCityForeign = "timestamp_city_foreign";
    
    String singleConfig = "single_config";
    
    String language = "language";
    
    String inviteInfo = "invite_info";
    
    String firstLogin = "first_login";
    
    String lastUserUpdate = "last_user_update";
    
    String lastCheckNew = "last_check_new";
    
    String showNewTips = "show_new_tips";
    
    String demandEdit = "demand_edit";
    
    String spDownloadId = "sp_download_id";
    
    String spDownloadUrl = "sp_download_url";
}

/*
 * String event names for three clicks, all sharing the cu_click_ prefix, held in a source-retained
 * annotation.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ClickEvents {
    String clickCallum = "cu_click_callum";
    
    String clickCreateDemand = "cu_click_createdemand";
    
    String clickPublishDemand = "cu_click_pushlishdemand";
}

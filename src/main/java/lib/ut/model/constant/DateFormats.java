/*
 * Four date and time pattern strings, from full date and time down to hour-minute and month-day.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DateFormats {
    String fullDateTime = "yyyy/MM/dd HH:mm:ss";

    String hourMinute = "HH:mm";
    
    String monthDay = "MM/dd";
    
    String fullDate = "yyyy/MM/dd";
}

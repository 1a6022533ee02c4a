/*
 * Formats timestamps with Android's DateFormat, taking milliseconds or seconds since the epoch as
 * numbers or numeric strings, and using pattern strings such as those in DateFormatPattern.
 */
package lib.ys.util;

import android.text.format.DateFormat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DateFormatUtils {
	
	public static String formatTime(long time,String format){
		// The time is rendered in the device's default time zone.
		return DateFormat.format(format, time).toString();
	}
	
	public static String formatTime(String time,String format){
		// A non-numeric string throws NumberFormatException.
		return formatTime(Long.parseLong(time), format);
	}
	
	/**
	 * @param seconds 丛1970-01-01至今的秒数
	 * @param format 日期格式
	 */
	public static String formatSeconds(long seconds,String format){
		// Seconds scale to milliseconds: 1500000000 seconds becomes 1500000000000 ms.
		return formatTime(seconds*1000, format);
	}
	
	/**
	 * @param seconds 丛1970-01-01至今的秒数
	 * @param format 日期格式
	 */
	public static String formatSeconds(String seconds,String format){
		return formatSeconds(Long.parseLong(seconds), format);
	}

    /**
     * A source-only annotation whose constants are pattern strings; HH is the 24-hour hour and hh
     * the 12-hour one.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateFormatPattern {
        /**年-月-日**/
        String DATE ="yyyy-MM-dd";
        /**年-月-日 小时(24)**/
        String DATE_HOUR ="yyyy-MM-dd HH";
        /**年-月-日 小时(12)**/
        String DATE_HOUR_12 ="yyyy-MM-dd hh";
        /**年-月-日 时:分**/
        String DATE_TIME_MINUTE ="yyyy-MM-dd HH:mm";
        /**年-月-日 时:分:秒**/
        String DATE_TIME ="yyyy-MM-dd HH:mm:ss";
        /**年-月-日 时(12):分:秒**/
        String DATE_TIME_12 ="yyyy-MM-dd hh:mm:ss";
        /**时(12):分:秒**/
        String TIME_12 ="hh:mm:ss";
        /**时(12):分**/
        String TIME_HOUR_MINUTE_12 ="hh:mm";
        /**时:分**/
        String TIME_HOUR_MINUTE ="HH:mm";
        /**分:秒**/
        String MINUTE_SECOND ="mm:ss";
        /**月**/
        String MONTH = "MM";
        /**日**/
        String DAY = "dd";
    }
	
}

package lib.ys.util;

/**
 * Time unit conversions and number parsing.
 */
public class ParseUtil {

    private static final long SECOND = 1000;
    private static final long HOUR = 60 * 60 * SECOND;

    public static long toMillis(long seconds) {
        // Valid up to Long.MAX_VALUE / 1000 seconds; beyond that the product wraps.
        return seconds * SECOND;
    }

    public static long secondsToMillis(long seconds) {
        return seconds * SECOND;
    }

    public static long hoursToMillis(long hours) {
        return hours * HOUR;
    }

    public static long daysToMillis(long days) {
        // 3 days gives 3 * 24 * 3,600,000 = 259,200,000 ms.
        return days * 24 * HOUR;
    }

    /**
     * @param hours a count of hours such as "2" or "1.5"
     * @return the duration in milliseconds; 0 for text that is not a number
     */
    public static long parseDuration(String hours) {
        try {
            // "1.5" gives 1.5 * 3,600,000 = 5,400,000; the cast drops fractions of a millisecond,
            // and null text ends in the catch.
            return (long) (Double.parseDouble(hours.trim()) * HOUR);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}

package lib.ys.util;

public class NumberUtils {

    /**
     * @return the number of decimal digits, the sign left out (0 has one)
     */
    public static int digitCount(long n) {
        // Division keeps the sign, so negatives count alike: -120 gives 3, and Long.MIN_VALUE
        // gives 19.
        int count = 1;
        while ((n /= 10) != 0) {
            count++;
        }
        return count;
    }
}

/*
 * Threshold values in steps of 100, from zero at 0 up to fourth at 400.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ThresholdConstants {
    int zero = 0;

    int first = 100;

    int second = 200;

    int third = 300;

    int fourth = 400;
}

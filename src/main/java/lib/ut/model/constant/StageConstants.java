/*
 * Four int stage codes numbered 1 to 4 in declaration order, starting at one.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StageConstants {
    int first = 1;

    int second = 2;

    int third = 3;

    int fourth = 4;
}

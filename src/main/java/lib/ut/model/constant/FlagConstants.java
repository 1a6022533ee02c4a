/*
 * Four int flag values, 1, 2, 4, then 3, so declaration order is not value order.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FlagConstants {
    int first = 1;

    int second = 2;

    int third = 4;

    int fourth = 3;
}

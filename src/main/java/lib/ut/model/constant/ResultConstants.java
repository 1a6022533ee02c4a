/*
 * Result codes 0 to 3 in declaration order, with unknown set apart at -999.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ResultConstants {
    int unknown = -999;

    int first = 0;

    int second = 1;

    int third = 2;

    int fourth = 3;
}

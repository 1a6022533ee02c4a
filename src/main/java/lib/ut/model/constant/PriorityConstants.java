/*
 * Priority codes 1 to 3, plus none at -1; the value 0 is not used.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PriorityConstants {
    int none = -1;

    int first = 1;

    int second = 2;

    int third = 3;
}

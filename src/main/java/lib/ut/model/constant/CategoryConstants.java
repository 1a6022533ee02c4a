/*
 * Three int category codes, 0 to 2, held in a source-retained annotation.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CategoryConstants {
    int first = 0;

    int second = 1;

    int third = 2;
}

/*
 * Four int level codes numbered 0 to 3 in declaration order, held in a source-retained annotation.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LevelConstants {
    int first = 0;

    int second = 1;

    int third = 2;

    int fourth = 3;
}

/*
 * Three int mode codes numbered 0 to 2, in a source-retained annotation.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModeConstants {
    int first = 0;
    int second = 1;
    int third = 2;
}

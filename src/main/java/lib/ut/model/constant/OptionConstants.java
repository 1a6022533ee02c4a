/*
 * Two int option codes, 1 and 2; no option uses 0.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OptionConstants {
    int first = 1;

    int second = 2;
}

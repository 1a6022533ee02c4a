/*
 * Off and on as 0 and 1, for int switch values.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SwitchConstants {
    int off = 0;

    int on = 1;
}

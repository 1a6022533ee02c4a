/*
 * A single int code constant, 11, in a source-retained annotation.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CodeConstants {
    int first = 11;
}

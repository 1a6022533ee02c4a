/*
 * Two int status codes, 0 and 1, in a source-retained annotation.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatusConstants {
    int first = 0;

    int second = 1;
}

/*
 * Three int retry codes, consecutive from 100 to 102, in a source-retained annotation.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RetryConstants {
    int first = 100;

    int second = 101;

    int third = 102;
}

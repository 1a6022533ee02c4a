/*
 * Three operation names as lowercase strings, each equal to its own field name.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OperationConstants {
    String rework = "rework";
    String submit = "submit";
    String verify = "verify";
}

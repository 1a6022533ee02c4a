/*
 * Source-only int constants for the mode attribute: NORMAL 0 and EXPANDED 1.
 */
package lib.ys.form;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FormMode {
    int NORMAL = 0;
    int EXPANDED = 1;
}

/*
 * Two short language code strings, cn and en, held as annotation constants.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LocaleConstants {
    String chinese = "cn";

    String english = "en";
}

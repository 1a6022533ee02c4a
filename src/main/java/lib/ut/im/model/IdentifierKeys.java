/*
 * Serves as a holder for two identifier string constants; SOURCE retention keeps the annotation
 * itself out of compiled classes.
 */
package lib.ut.im.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IdentifierKeys {
    public static final String SYSTEM_IDENTIFIER = "system_im_identifier";
    public static final String SERVICE_IDENTIFIER = "service_im_identifier";
}

/*
 * Request codes shared by user-edit screens, separating captcha replies from registration or reset
 * replies.
 */
package lib.ut.activity.base.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserRequestCodes {
    int REQUEST_CAPTCHA = 101;
    int REQUEST_REGISTER = 102;
}

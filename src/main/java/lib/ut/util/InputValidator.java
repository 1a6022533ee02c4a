/*
 * Static input checks that show a toast resource and return false at the first rule that fails,
 * and return true otherwise. isFilled is the shared emptiness test, built on StringUtils.isEmpty.
 */
package lib.ut.util;

import android.widget.EditText;

import lib.ut.R;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class InputValidator {

    /**
     * et must be non-null; its text goes to StringUtils.isEmpty unchanged.
     */
    public static boolean isFilled(EditText et) {
        return !StringUtils.isEmpty(et.getText());
    }

    public static boolean isFilled(CharSequence s) {
        return !StringUtils.isEmpty(s);
    }

    /**
     * 密码检验
     */
    public static boolean isPasswordValid(CharSequence s) {

        if (!isFilled(s)) {
            ToastUtils.showResource(R.string.toast_pwd_not_null);
            return false;
        } else if (s.length() < 6) {
            ToastUtils.showResource(R.string.toast_pwd_len_err);
            return false;
        }

        return true;

    }

    /**
     * 账号检验
     */
    public static boolean isPhoneValid(CharSequence s, boolean needAreaCode) {

        // Only emptiness is checked here, so any non-empty text passes.
        if (StringUtils.isEmpty(s)) {
            ToastUtils.showResource(R.string.toast_phone_not_null);
            return false;
        }

        return true;

    }

    /**
     * 验证码检验
     */
    public static boolean isCaptchaValid(CharSequence s) {

        if (!isFilled(s)) {
            ToastUtils.showResource(R.string.toast_captcha_not_null);
            return false;
        }

        return true;
    }

    /**
     * 昵称检验
     */
    public static boolean isUserNameValid(CharSequence s) {
        if (!isFilled(s)) {
            ToastUtils.showResource(R.string.toast_user_name_not_null);
            return false;
        }
        return true;

    }
}

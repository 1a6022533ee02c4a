/* Stand-in for the QQ SDK's entry point (sign-in and share service, not rebuilt). No QQ client
 * is started: login and the shares only return, and the outcome arrives as the QQ client would
 * hand it back, through handleResultData with the result Intent given to onActivityResult:
 * RESULT_OK with "key_response" (JSON) completes, RESULT_OK with a non-zero "key_error_code"
 * (and "key_error_msg", "key_error_detail") errs, anything else cancels. */
package com.umeng.qq.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.d.b.q;
import com.umeng.socialize.ShareContent;

import org.json.JSONObject;

public class QQOpenApi {
    private final q token;

    public QQOpenApi(String appId) {
        token = new q(appId);
    }

    public static void handleResultData(int requestCode, int resultCode, Intent data, UiListener listener) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return;
        }
        int code = data.getIntExtra("key_error_code", 0);
        if (code != 0) {
            listener.onError(new UiError(code, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
            return;
        }
        JSONObject response;
        try {
            response = new JSONObject(String.valueOf(data.getStringExtra("key_response")));
        } catch (Exception e) {
            listener.onError(new UiError(-4, "json error", e.getMessage()));
            return;
        }
        listener.onComplete(response);
    }

    public q getToken() {
        return token;
    }

    public boolean isQqInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void login(Activity activity, String scope, UiListener listener) {
    }

    public void shareToQQ(Activity activity, ShareContent content, UiListener listener) {
    }

    public void shareToQzone(Activity activity, ShareContent content, UiListener listener) {
    }
}

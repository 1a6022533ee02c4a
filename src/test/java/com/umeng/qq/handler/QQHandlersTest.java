package com.umeng.qq.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.umeng.socialize.AuthListener;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.ShareListener;
import com.umeng.socialize.media.ShareMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QQHandlersTest {
    private static final int OK = Activity.RESULT_OK;
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    private final AuthListener auth = new AuthListener() {
        public void onComplete(ShareMedia p, int action, Map data) {
            calls.add("complete " + p + " " + action + " uid=" + data.get("uid") + " token=" + data.get("access_token"));
        }

        public void onError(ShareMedia p, int action, Throwable error) {
            calls.add("error " + p + " " + action + " " + error.getMessage());
        }

        public void onCancel(ShareMedia p, int action) {
            calls.add("cancel " + p + " " + action);
        }
    };

    private final ShareListener share = new ShareListener() {
        public void onResult(ShareMedia p) {
            calls.add("result " + p);
        }

        public void onError(ShareMedia p, Throwable error) {
            calls.add("error " + p + " " + error.getMessage());
        }

        public void onCancel(ShareMedia p) {
            calls.add("cancel " + p);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    private static Intent done(String json) {
        return new Intent().putExtra("key_response", json);
    }

    private static Intent failed() {
        return new Intent().putExtra("key_error_code", 100).putExtra("key_error_msg", "denied");
    }

    @Test
    public void authoriseReportsCompleteCancelAndErrorAndKeepsTheToken() {
        QQAuthHandler handler = new QQAuthHandler();
        handler.onCreate(activity, new PlatformConfig.Platform("app1"));

        handler.authorize(auth);
        handler.onActivityResult(11101, OK, done("{\"ret\":0,\"openid\":\"u1\",\"access_token\":\"t1\",\"expires_in\":\"3600\"}"));
        handler.authorize(auth);
        handler.onActivityResult(11101, Activity.RESULT_CANCELED, null);
        handler.authorize(auth);
        handler.onActivityResult(11101, OK, failed());

        assertEquals("complete QQ 0 uid=u1 token=t1", calls.get(0));
        assertEquals("cancel QQ 0", calls.get(1));
        assertEquals("error QQ 0 授权失败! ==> errorCode = 100, errorMsg = denied, detail = null", calls.get(2));
        assertEquals(3, calls.size());
        AuthTokenStore store = new AuthTokenStore(activity, "QQ");
        assertEquals("t1", store.getAccessToken());
        assertEquals("u1", store.getUid());
        assertEquals(true, handler.tencent.getToken().a());
    }

    @Test
    public void shareToQQReportsResultCancelAndError() {
        QQAuthHandler handler = new QQAuthHandler();
        handler.onCreate(activity, new PlatformConfig.Platform("app1"));

        handler.share(new ShareContent(), share);
        handler.onActivityResult(handler.getRequestCode(), OK, done("{\"ret\":0}"));
        handler.onActivityResult(handler.getRequestCode(), Activity.RESULT_CANCELED, null);
        handler.onActivityResult(handler.getRequestCode(), OK, failed());

        assertEquals("[result QQ, cancel QQ, error QQ denied]", calls.toString());
    }

    @Test
    public void shareToQzoneNeedsTheQQClientAndReportsResultCancelAndError() {
        QQSsoHandler handler = new QQSsoHandler();
        handler.onCreate(activity, new PlatformConfig.Platform("app1"));
        handler.share(new ShareContent(), share);

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        handler.share(new ShareContent(), share);
        handler.onActivityResult(handler.getRequestCode(), OK, done("{\"ret\":0}"));
        handler.onActivityResult(handler.getRequestCode(), Activity.RESULT_CANCELED, null);
        handler.onActivityResult(handler.getRequestCode(), OK, failed());

        assertEquals("[error QQ qq not install, result QZONE, cancel QZONE, error QZONE denied]", calls.toString());
    }
}

/*
 * Each test turns a request into a Reply by handing it to a new RequestDispatcher and spinning
 * Robolectric's main looper until one of the listener's final callbacks fires, so callbacks posted
 * to the main thread actually run. Reply keeps the parsed JSON, the raw content, any error, the
 * latest progress and the thread the reply ended on. Helpers register a new mobile for each
 * account and log it in for a token, so the tests share one server for the class without sharing
 * users.
 */
package lib.b.d.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import lib.b.b.HttpRequest;
import lib.b.b.HttpResponse;
import lib.b.b.RequestListener;
import lib.network.error.BaseError;
import lib.ut.api.ApiConfig;
import lib.ut.api.ApiRequests;
import lib.ys.TestApp;
import stubs.server.AppServer;

/**
 * The app's requests (ApiRequests' log-in, an upload and a download), sent through RequestDispatcher to the API server
 * stand-in started in-process on a free port, with ApiConfig pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RequestDispatcherTest {
    private static AppServer server;
    private static int mobiles;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; getUrl then reports the address actually bound.
        server = AppServer.start(0);
        // Set before any test runs, so requests built from ApiConfig's base URL reach this server.
        System.setProperty(ApiConfig.URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void initClient() {
        // Robolectric creates a new application for each test, so the HTTP client is set up again
        // against that application before every test.
        HttpRequest.initHttpClient(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logInRepliesOnTheMainThread() throws Exception {
        String mobile = register();
        Reply reply = send(ApiRequests.loginRequest(mobile, "secret", "86"));
        assertTrue(reply.onMainThread);
        // A good log-in reads back error_code 1000 and the user_type 100 that register sent.
        assertEquals(1000, reply.json.getInt("error_code"));
        assertEquals(mobile, reply.json.getString("mobile"));
        assertEquals(100, reply.json.getInt("user_type"));
        assertTrue(reply.json.getString("access_token").length() > 0);
    }

    @Test
    public void wrongPasswordAndHttpErrorsComeBack() throws Exception {
        String mobile = register();
        Reply reply = send(ApiRequests.loginRequest(mobile, "wrong", "86"));
        // A rejected password is still a successful HTTP reply: it reaches onSuccess with
        // error_code 1001 in the body and leaves error null.
        assertEquals(1001, reply.json.getInt("error_code"));
        assertEquals("Wrong mobile or password", reply.json.getString("error_en"));
        assertNull(reply.error);

        // An HTTP status failure instead reaches onError, and the BaseError carries the status,
        // here 404 for a file the server does not have.
        reply = send(new HttpRequest.Builder(server.getUrl() + "files/none.jpg").get().build());
        assertTrue(reply.onMainThread);
        assertEquals(404, reply.error.getCode());
    }

    @Test
    public void uploadedImageDownloadsWithProgress() throws Exception {
        String token = logIn(register());
        // 20000 bytes, all zero but one, so an empty, truncated or shifted download fails the byte
        // comparison.
        byte[] image = new byte[20000];
        image[7] = 42;
        // The signature is the lowercase MD5 hex of the token followed by the extension, so token
        // "abc" signs "abcJPEG"; the image travels as Base64 in fdata.
        HttpRequest upload = new HttpRequest.Builder(ApiConfig.getBaseUrl() + "?s=/api/upload/streamimage").put()
                .addParam("access_token", token).addParam("sig", md5(token + "JPEG")).addParam("fext", "JPEG")
                .addParam("fdata", Base64.encodeToString(image, Base64.DEFAULT)).build();
        String url = send(upload).json.getString("url");

        File dir = Files.createTempDirectory("download").toFile();
        Reply reply = send(new HttpRequest.Builder(url).download(dir.getPath(), "image.jpg").build());
        File file = new File(dir, "image.jpg");
        // For a download the response content is the saved file's absolute path, not the body; it
        // does not start with "{", so parseResponse leaves json null.
        assertEquals(file.getAbsolutePath(), reply.content);
        assertArrayEquals(image, Files.readAllBytes(file.toPath()));
        // The last progress reported is 100, so progress runs in percent; it is compared exactly,
        // with no tolerance.
        assertEquals(100f, reply.progress, 0f);
    }

    private static HttpRequest.Builder post(String action) {
        return new HttpRequest.Builder(ApiConfig.getBaseUrl() + "?s=/api/" + action).post();
    }

    private static String newMobile() {
        // Pre-increment, so the first number is 13900000001; the long literal is needed because
        // these numbers exceed int's range.
        return String.valueOf(13900000000L + ++mobiles);
    }

    /** Registers through the app's "can't receive the code" path. */
    private String register() throws Exception {
        String mobile = newMobile();
        // The reply is ignored; password "secret" and user_type 100 are what logIn and the log-in
        // test rely on.
        send(post("user/register").addParam("mobile", mobile).addParam("pwd", "secret")
                .addParam("user_type", 100).addParam("skip_check_code", "1").build());
        return mobile;
    }

    private String logIn(String mobile) throws Exception {
        return send(ApiRequests.loginRequest(mobile, "secret", "86")).json.getString("access_token");
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Masking with 0xFF stops negative bytes sign-extending, and %02x pads, so 0x0a gives "0a"
        // and a digest always yields 32 hex characters.
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
            hex.append(String.format("%02x", b & 0xFF));
        return hex.toString();
    }

    private Reply send(HttpRequest request) throws Exception {
        Reply reply = new Reply();
        new RequestDispatcher(this).start(request, 1, reply);
        // Each pass runs what is queued on the main looper, then sleeps 5 ms, for at most 10
        // seconds; a timeout fails the assertion below rather than returning a half-filled Reply.
        for (long end = System.currentTimeMillis() + 10000; !reply.done && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(reply.done);
        return reply;
    }

    private static class Reply implements RequestListener {
        JSONObject json;
        String content;
        BaseError error;
        float progress;
        boolean onMainThread, done;

        @Override
        public Object parseResponse(int type, HttpResponse response) throws Exception {
            content = response.getContent();
            // Only bodies opening with "{" are parsed as JSON; anything else reaches onSuccess as
            // null data.
            return content.startsWith("{") ? new JSONObject(content) : null;
        }

        @Override
        public void onProgress(int type, float progress, long contentLength) {
            this.progress = progress;
        }

        @Override
        public void onError(int type, BaseError error) {
            this.error = error;
            finish();
        }

        @Override
        public void onSuccess(int type, Object data) {
            json = (JSONObject) data;
            finish();
        }

        private void finish() {
            // Recorded when the reply ends, so the tests can check the final callback ran on the
            // main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }
}

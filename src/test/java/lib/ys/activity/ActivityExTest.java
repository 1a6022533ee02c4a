/*
 * Tests the page base classes against a local AppServer that is started once for the class and
 * stopped after it. Before each test, the static page settings are applied again and the HTTP
 * client is set up. WebPage logs the order of its lifecycle hooks. StatePage lays its title bar
 * over its content, uses the state layer, and appends each network and permission callback to
 * events. The tests drive loading, error and retry states, send requests to the server, and wait
 * for replies with await. await idles the main looper so that posted callbacks run.
 */
package lib.ys.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lib.b.b.HttpRequest;
import lib.b.b.HttpResponse;
import lib.network.error.BaseError;
import lib.ut.AppResources;
import lib.ut.view.NetErrorView;
import lib.ys.TestApp;
import lib.ys.base.BaseWebViewActivity;
import lib.ys.decor.DecorLayout;
import stubs.server.AppServer;
import yt.co.app.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ActivityExTest {

    /**
     * Shared by every test in the class, and its URL is the base for all requests sent here.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // The settings are static, so applying them before each test gives every page the same
        // title bar setup whatever ran earlier.
        PageConfig.apply();
        // Sets up the HTTP client before any test sends a request with exeNetworkReq.
        HttpRequest.initHttpClient(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** A first-commit web page base, recording the order in which its hooks run. */
    public static class WebPage extends BaseWebViewActivity {
        /**
         * Each hook appends its name here, and the test compares the list's text form with the
         * expected order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void initNavBar() {
            calls.add("initNavBar");
        }

        @Override
        public void findViews() {
            // Calling super first keeps the base class's own view lookup, so the web view can
            // still be found by its id afterwards.
            super.findViews();
            calls.add("findViews");
        }

        @Override
        public void setViews() {
            super.setViews();
            calls.add("setViews");
        }

        @Override
        protected void setupWebView() {
            // Leaves out super and only records when the hook runs, which the test expects between
            // findViews and setViews.
            calls.add("setupWebView");
        }
    }

    /** A page whose title bar lies over its content and which shows loading and error states. */
    public static class StatePage extends TitleBarActivity {
        /**
         * Counts clicks on the error view's retry button.
         */
        int retries;
        /**
         * Each network or permission callback adds one entry here. await counts only the entries
         * that do not start with "parse".
         */
        final List<String> events = new ArrayList<>();

        @Override
        public int getContentViewId() {
            return R.layout.activity_frag_mgr;
        }

        @Override
        protected DecorLayout.Position getDecorPosition() {
            // With the above position the title bar overlays the content, so the content's top is
            // 0 rather than the bar's bottom.
            return DecorLayout.Position.above;
        }

        @Override
        protected boolean useStateLayout() {
            return true;
        }

        @Override
        public boolean onRetryClick() {
            retries++;
            return true;
        }

        @Override
        public Object onNetworkResponse(int id, HttpResponse response) {
            // Records whether parsing ran on the main looper's thread. The reply test expects
            // "worker".
            events.add("parse " + id + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker"));
            // Passes the raw reply body through as the result that onNetworkSuccess receives.
            return response.getContent();
        }

        @Override
        public void onNetworkSuccess(int id, Object result) {
            // Records whether the body contains the app's package name, which the version
            // endpoint's reply is expected to include.
            events.add("success " + id + " " + ((String) result).contains("yt.co.app"));
        }

        @Override
        public void onNetworkError(int id, BaseError error) {
            events.add("error " + id);
            // Still calls super so the base class can end the loading state and show its message,
            // which the error test asserts.
            super.onNetworkError(id, error);
        }

        @Override
        public void onPermissionResult(int code, int result) {
            // Records one entry for each result delivered, so the permission test can count them.
            events.add("permission " + code + " " + result);
        }
    }

    @Test
    public void hooksRunInOrderOnceTheContentIsIn() {
        // setupActivity drives create, start and resume, so all hooks have run before the
        // assertion.
        WebPage page = Robolectric.setupActivity(WebPage.class);
        assertEquals("[initData, initNavBar, findViews, setupWebView, setViews]", page.calls.toString());
        assertTrue(page.findViewById(R.id.web_view_ex_wv) instanceof WebView);
    }

    @Test
    public void stateLayerShowsLoadingThenErrorAndRetries() {
        StatePage page = Robolectric.setupActivity(StatePage.class);
        // Both views are looked up once and then checked as the state changes.
        ProgressBar loading = findProgress(page.getDecorLayout());
        View error = findError(page.getDecorLayout());
        // a title bar above the content lies over it
        assertEquals(0, page.getDecorLayout().getContentView().getTop());
        assertFalse(loading.isShown());

        // With argument 1 the refresh shows the progress bar inside the layout. Later, refresh(0)
        // shows a dialog instead.
        page.refresh(1);
        assertTrue(loading.isShown());
        page.stopRefresh();
        assertFalse(loading.isShown());
        // stopRefresh returns the page to view state 0.
        assertEquals(0, page.getViewState());

        // View state 2 shows the error view and hides the progress bar.
        page.setViewState(2);
        assertTrue(error.isShown());
        assertFalse(loading.isShown());
        // The retry click must reach onRetryClick exactly once.
        error.findViewById(AppResources.Id.net_error_layout_retry).performClick();
        assertEquals(1, page.retries);
        // the title bar stays usable over the error view
        ViewGroup decor = (ViewGroup) page.getDecorLayout();
        // The bar's being the decor's last child means it is drawn after, and so above, the error
        // view.
        assertEquals(page.getNavBar(), decor.getChildAt(decor.getChildCount() - 1));

        page.refresh(0);
        // In the dialog loading mode, the loading indicator is the most recent dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.stopRefresh();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReplyIsParsedOffTheMainThreadAndHandedBackOnIt() throws Exception {
        StatePage page = Robolectric.setupActivity(StatePage.class);
        // Request id 3 is tagged so the test can check that it shows up in both the parse and
        // success entries.
        page.exeNetworkReq(3, new HttpRequest.Builder(server.getUrl()).get().addParam("s", "/api/config/get_version").build());
        // Waits for one non-parse entry, the success callback, which comes after parsing.
        await(page, 1);
        assertEquals("[parse 3 worker, success 3 true]", page.events.toString());
    }

    @Test
    public void anErrorEndsTheLoadingStateAndIsShown() throws Exception {
        StatePage page = Robolectric.setupActivity(StatePage.class);
        page.refresh(1);
        // Requests a path that gives an error reply, so onNetworkError runs while the loading
        // state from refresh(1) is still showing.
        page.exeNetworkReq(4, new HttpRequest.Builder(server.getUrl() + "files/none.jpg").get().build());
        await(page, 1);
        assertEquals("[error 4]", page.events.toString());
        // The error brings the page back from loading to view state 0, even though refresh(1) set
        // loading.
        assertEquals(0, page.getViewState());
        assertNotNull(ShadowToast.getLatestToast());
        // The error is also shown as a toast with text in it.
        assertNotEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionsAreAskedOnlyWhenMissingAndAnsweredInOneResult() {
        StatePage page = Robolectric.setupActivity(StatePage.class);
        // Neither permission is held yet, so the call returns false and sends a request with code
        // 7.
        assertFalse(page.requestPermission(7, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        assertEquals(7, shadowOf(page).getLastRequestedPermission().requestCode);

        // The first result mixes a grant and a denial and is reported once as -1
        // (PERMISSION_DENIED). The second grants everything and is reported as 0
        // (PERMISSION_GRANTED). So each call yields exactly one combined entry.
        page.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        page.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[permission 7 -1, permission 7 0]", page.events.toString());

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, hasPermission returns true, for a different request code
        // too.
        assertTrue(page.hasPermission(8, Manifest.permission.CAMERA));
    }

    /**
     * Polls for up to 10 seconds. Each round runs the main looper's pending callbacks and counts
     * the entries that are not parse entries. It returns as soon as count is reached. The 5 ms
     * sleep gives the worker thread time to finish. On timeout it fails and lists the events seen
     * so far.
     */
    private static void await(StatePage page, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            int done = 0;
            for (String e : page.events) {
                if (!e.startsWith("parse")) {
                    done++;
                }
            }
            if (done >= count) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no reply: " + page.events);
    }

    /**
     * Returns the first ProgressBar in depth-first tree order, or null when the subtree has none.
     */
    private static ProgressBar findProgress(View v) {
        if (v instanceof ProgressBar) {
            return (ProgressBar) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ProgressBar p = findProgress(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at the decor's direct children and returns the first NetErrorView, or null when
     * there is none.
     */
    private static View findError(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof NetErrorView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }
}

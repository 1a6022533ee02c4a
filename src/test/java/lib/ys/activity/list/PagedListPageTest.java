/*
 * Checks a paged list page whose first load fails and whose retry succeeds, against a local
 * AppServer shared by the class. The page reads its request path from a static field, so the test
 * can switch the URL between attempts. The activity is built in steps so its state can be checked
 * before any reply arrives. await runs the main looper until the expected number of replies has
 * come back. Rows binds each reply body as one line of text.
 */
package lib.ys.activity.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import lib.adapter.ItemGroup;
import lib.adapter.SingleTypeAdapter;
import lib.b.b.HttpRequest;
import lib.b.b.HttpResponse;
import lib.ys.AppResources;
import lib.ut.view.NetErrorView;
import lib.ys.TestApp;
import lib.ys.activity.PageConfig;
import lib.ys.adapter.interfaces.WidgetAdapter;
import stubs.server.AppServer;

/**
 * A list page that loads when it opens: loading state first, then the rows, or the error view
 * whose retry loads again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PagedListPageTest {

    /**
     * Shared by every test in the class, and the page builds its request URL from it.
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
        PageConfig.apply();
        HttpRequest.initHttpClient(RuntimeEnvironment.getApplication());
    }

    /**
     * Wraps each row view and serves as the holder type for the adapter.
     */
    public static class Holder extends ItemGroup {
        public Holder(View v) {
            super(v);
        }
    }

    static class Rows extends SingleTypeAdapter<String, Holder> {
        @Override
        public int getLayoutRes() {
            // The platform's one-line layout, whose text1 view bindItem fills with the item
            // string.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void bindItem(int position, Holder holder) {
            ((TextView) holder.findView(android.R.id.text1)).setText(getItem(position));
        }
    }

    public static class Versions extends PagedListPage<String> {
        /**
         * Starts on a path that gives an error reply. Because the field is static, the test can
         * point the next request elsewhere before it clicks retry.
         */
        static String path = "files/none.jpg";
        /**
         * Counts successes and errors together, which is what await waits on.
         */
        int replies;

        @Override
        public WidgetAdapter<String> createAdapter() {
            return new Rows();
        }

        @Override
        public boolean enableInitRefresh() {
            // With the initial refresh on, the page is already in view state 1 right after create,
            // as the test asserts.
            return true;
        }

        @Override
        public int getInitLoadWay() {
            return 1;
        }

        @Override
        public void onRetry() {
            // This is the only request the page sends, so the first reply the test waits for,
            // before any click, also went out from here.
            exeNetworkReq(0, new HttpRequest.Builder(server.getUrl() + path).get().build());
        }

        @Override
        public Object onNetworkResponse(int id, HttpResponse response) {
            return response.getContent();
        }

        @Override
        public void onNetworkSuccess(int id, Object result) {
            replies++;
            // Each successful reply adds its body as one row.
            addItem((String) result);
        }

        @Override
        public void onNetworkError(int id, lib.network.error.BaseError error) {
            replies++;
            // Calls super so the base page switches to the error state, view state 2.
            super.onNetworkError(id, error);
        }
    }

    @Test
    public void aFailedFirstLoadShowsTheErrorAndRetryFillsTheList() throws Exception {
        // Resets the static path so the first load fails no matter what an earlier run left in it.
        Versions.path = "files/none.jpg";
        // Calls only create so the loading state can be checked before any reply is delivered on
        // the main looper.
        ActivityController<Versions> c = Robolectric.buildActivity(Versions.class).create();
        Versions page = c.get();
        // replies wait for the main looper, so the page is still loading here
        assertEquals(1, page.getViewState());
        c.start().resume().visible();

        // The one reply is the failed first load.
        await(page, 1);
        assertEquals(2, page.getViewState());
        View error = errorView(page);
        assertTrue(error.isShown());

        // The retry now goes to the version endpoint, passed as a query parameter on the server's
        // URL.
        Versions.path = "?s=/api/config/get_version";
        error.findViewById(lib.ut.AppResources.Id.net_error_layout_retry).performClick();
        // Clicking retry puts the page back into loading right away, before the reply arrives.
        assertEquals(1, page.getViewState());
        await(page, 2);
        assertEquals(0, page.getViewState());
        assertFalse(error.isShown());
        // This list id comes from lib.ys.AppResources, while the retry id above comes from
        // lib.ut.AppResources.
        ListView list = page.findView(AppResources.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(page.getItem(0).contains("yt.co.app"));
    }

    /**
     * Loops until the count is reached or 10 seconds pass. It then idles the main looper once more
     * so callbacks posted after the last reply also run. The final equality fails on too few
     * replies and on extra ones.
     */
    private static void await(Versions page, int replies) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; page.replies < replies && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(replies, page.replies);
    }

    /**
     * Searches only the decor's direct children, and fails the test instead of returning null.
     */
    private static View errorView(Versions page) {
        ViewGroup decor = page.getDecorLayout();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof NetErrorView) {
                return decor.getChildAt(i);
            }
        }
        throw new AssertionError("no error view");
    }
}

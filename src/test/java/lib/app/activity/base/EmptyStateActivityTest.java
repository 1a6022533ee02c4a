package lib.app.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.adapter.ItemGroup;
import lib.adapter.SingleTypeAdapter;
import lib.b.b.HttpRequest;
import lib.ut.AppResources;
import lib.ut.api.ApiConfig;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.TestApp;
import lib.ys.activity.PageConfig;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.model.JsonModel;
import lib.ys.network.resp.ListResponse;
import stubs.server.AppServer;

/**
 * A refreshing list screen as the app's headline list builds it on EmptyStateActivity: the first
 * page loads when it opens, the next when the list is scrolled to its end, and a short page is
 * the last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class EmptyStateActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty(ApiConfig.URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ApiConfig.URL_PROPERTY);
    }

    public static class Story extends JsonModel<Story.F> {
        public enum F {id, title}
    }

    public static class Holder extends ItemGroup {
        public Holder(View v) {
            super(v);
        }
    }

    static class Rows extends SingleTypeAdapter<Story, Holder> {
        @Override
        public int getLayoutRes() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void bindItem(int position, Holder holder) {
            ((TextView) holder.findView(android.R.id.text1)).setText(getItem(position).getString(Story.F.title));
        }
    }

    public static class Stories extends EmptyStateActivity<Story> {
        final List<Integer> pagesAsked = new ArrayList<>();

        @Override
        protected int getEmptyIconRes() {
            return AppResources.DrawableRes.ic_empty_bids;
        }

        @Override
        protected int getEmptyTipRes() {
            return AppResources.StringRes.empty_tip_bids;
        }

        @Override
        public WidgetAdapter<Story> createAdapter() {
            return new Rows();
        }

        @Override
        public int getInitOffset() {
            return 1;
        }

        @Override
        public int getPageSize() {
            return 2;
        }

        @Override
        public void requestData() {
            pagesAsked.add(getOffset());
            sendRequest(1, ApiRequests.storyListRequest(getOffset(), getPageSize(), "1"));
        }

        @Override
        public ListResponse<Story> parseListResponse(int id, String text) throws JSONException {
            return ResponseParser.parseListOrError(text, Story.class, "data");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFirstPageLoadsOnOpenTheNextAtTheEndAndAShortPageIsTheLast() throws Exception {
        PageConfig.apply();
        HttpRequest.initHttpClient(RuntimeEnvironment.getApplication());
        ConfigPrefs.getInstance().putValue("language", "en");
        List<Object> stories = (List<Object>) server.content.get("index/story_list");
        for (String title : Arrays.asList("a", "b", "c")) {
            Map<String, Object> story = new HashMap<>();
            story.put("title", title);
            story.put("column_id", 1);
            stories.add(story);
        }
        ActivityController<Stories> c = Robolectric.buildActivity(Stories.class).create();
        Stories page = c.get();
        assertEquals(Arrays.asList(1), page.pagesAsked);
        c.start().resume().visible();

        // each layout scrolls the list's end into view, which asks for the next page
        ListView list = page.findView(lib.ys.AppResources.id.sr_list_view);
        for (long end = System.currentTimeMillis() + 10000; page.getData().size() < 3 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            layout(list);
            Thread.sleep(5);
        }
        layout(list);
        assertEquals("c", ((TextView) list.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(Arrays.asList(1, 2), page.pagesAsked);
        assertFalse(page.hasMore());
        assertFalse(page.isRefreshing());
        assertEquals(0, page.getViewState());
    }

    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }
}

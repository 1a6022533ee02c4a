/*
 * Exercises the home page, its banners and lists, VIP country orders, invitations and log-in
 * expiry through the app's real screens, using an AppHost created before each test and stopped
 * after it. Before launching, tests fill the host server's content map with items under API action
 * names. They also call the server's API over HTTP through get and call, and call merges the
 * returned profile into the shared Profile so the app sees that user as logged in. Screens are
 * opened by starting an intent from the application and settling the host, which returns the
 * activity in front. AppHost.texts collects the shown texts, so the assertions check what a user
 * would read.
 */
package ut.co;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

import lib.ut.activity.ProfileActivity;
import lib.ut.api.ResponseParser;
import lib.ut.im.IMManager;
import lib.ut.im.model.IMUser;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.group.Child;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.adapter.AdapterEx;
import ut.co.activity.BannerActionActivity;
import ut.co.activity.BannerWebActivity;
import ut.co.activity.FourInvestActivity;
import ut.co.activity.InvestModifyActivity;
import ut.co.activity.MainCalcActivity;
import ut.co.activity.ServCompanyListActivity;
import ut.co.activity.ServiceWindowActivity;
import ut.co.activity.TradeIntroActivity;
import ut.co.activity.UTHeadlineActivity;
import ut.co.activity.me.InviteActivity;
import ut.co.activity.me.InviteDialogActivity;
import ut.co.activity.me.MyInviteActivity;
import ut.co.activity.user.LoginActivity;
import ut.co.activity.vip.CountryApplyActivity;
import ut.co.activity.vip.VipCostActivity;
import ut.co.activity.vip.VipSelectableActivity;
import yt.co.app.R;

/**
 * The home page, VIP orders and invitations, through the app's screens and the API server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private AppHost host;

    @Before
    public void setUp() throws IOException {
        host = new AppHost();
        // Every test here starts past the tip screen because the preference is stored before any
        // launch.
        ConfigPrefs.getInstance().putValue("show_new_tips", false);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theHomePageShowsTheServersBannersWhichOpenTheirPages() {
        // The list banner carries one column with id 7; the quick service with column_id 7 must
        // show under it, and the one with 8 must not.
        List<Object> columns = Arrays.<Object>asList(item("id", "7", "column_name", "Law"));
        content("index/banner").add(item("title", "Fair", "img_url", "", "type", "h5", "url", "http://example.com/fair", "service_type_id", "1"));
        content("index/banner").add(item("title", "Services", "img_url", "", "type", "list", "column", columns));
        content("index/quick_service_list").add(item("title", "Find a lawyer", "url", "http://example.com/law", "column_id", "7"));
        content("index/quick_service_list").add(item("title", "Other column", "column_id", "8"));

        Activity main = host.launch();
        ViewGroup banner = main.findViewById(R.id.home_layout_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The adapter's real count of banners is compared because the pager's child count can
        // differ; page() maps children back to banners modulo this count.
        assertEquals(2, ((AdapterEx<?, ?>) pager.getAdapter()).getRealCount());
        // the provider pages come once the banners are in
        assertTrue(AppHost.texts(main.findViewById(R.id.home_layout_indicator)).containsAll(Arrays.asList("服务商", "优秘")));

        // The h5 banner opens a web screen whose data extra is its url; finishing it and settling
        // returns to main before the next banner is clicked.
        page(pager, 0).performClick();
        Activity web = host.settle();
        assertEquals(BannerWebActivity.class, web.getClass());
        assertEquals("http://example.com/fair", web.getIntent().getStringExtra("data"));
        web.finish();
        host.settle();

        page(pager, 1).performClick();
        Activity actions = host.settle();
        assertEquals(BannerActionActivity.class, actions.getClass());
        List<String> texts = AppHost.texts(actions.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Services", "Law", "Find a lawyer")));
        // Only quick services whose column_id matches a column of the clicked banner may be
        // listed, so "Other column", with id 8, must be absent.
        assertTrue(!texts.contains("Other column"));
    }

    @Test
    public void aBannerShowsThePictureTheServerServesAndTheFailureImageWhenItIsMissing() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The first banner gets a served 40 by 20 PNG, while the second points at a file name the
        // server was never given, so its image load fails.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        String served = host.server.putFile("banner.png", png.toByteArray());
        content("index/banner").add(item("title", "Served", "img_url", served, "type", "h5"));
        content("index/banner").add(item("title", "Missing", "img_url", host.server.getUrl() + "files/none.png", "type", "h5"));

        ViewPager pager = (ViewPager) ((ViewGroup) host.launch().findViewById(R.id.home_layout_banner)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) ((ImageView) page(pager, 0)).getDrawable()).getBitmap();
        // Joining width and height as "40x20" shows the served bitmap is drawn at its own size.
        assertEquals("40x20", shown.getWidth() + "x" + shown.getHeight());
        // the banner sets no failure image of its own, so a failure shows its placeholder
        assertEquals(R.mipmap.banner_bg_default, shadowOf(((ImageView) page(pager, 1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void headlinesListTheServersStories() {
        // The headline list is expected to show only stories with column_id 1, so "Elsewhere",
        // with column 2, must not appear.
        content("index/story_list").add(item("title", "Trade grows", "source", "UT", "c_time", "2024-05-01", "url", "http://example.com/news", "column_id", "1"));
        content("index/story_list").add(item("title", "Elsewhere", "column_id", "2"));
        host.launch();

        Activity headlines = open(UTHeadlineActivity.class);
        ListView list = headlines.findViewById(R.id.sr_list_view);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Trade grows", "UT", "2024-05-01")));
        assertTrue(!texts.contains("Elsewhere"));

        // Clicking the first row must open a page whose data extra is that story's url.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity page = host.settle();
        assertEquals("http://example.com/news", page.getIntent().getStringExtra("data"));
    }

    @Test
    public void theServiceHallsEntriesOpenTheirScreensWithTheServersLists() throws IOException {
        content("index/story_list").add(item("title", "Trade grows"));
        content("index/fourinv_list").add(item("content", "A loom for sale"));
        content("index/jy_list").add(item("content", "Customs rules"));
        content("index/ck_list").add(item("title", "Customs office", "column_id", "5"));
        content("index/ck_list").add(item("title", "Tech park", "column_id", "4"));
        // Registers a provider named Bob with user_type 200; the access token is cut out of the
        // raw JSON reply, between "access_token":" and the next quote, for the buy_vip call.
        String reply = get("user/register&skip_check_code=1&user_type=200&pwd=secret&user_name=Bob&mobile=13800000031");
        // providers listed to a user without a VIP are those of the worldwide country
        get("user/buy_vip&country_id=999999&access_token=" + reply.split("\"access_token\":\"")[1].split("\"")[0]);
        Activity main = host.launch();

        // Each row gives the view id to click, the screen class expected, a text that must show
        // and a text that must not; null in the last slot excludes nothing, since the text list
        // holds no nulls. Public and garden windows both open ServiceWindowActivity, but each must
        // list only its own column, 5 or 4.
        Object[][] entries = {{R.id.home_tv_headline, UTHeadlineActivity.class, "Trade grows", null},
                {R.id.home_tv_four_invest, FourInvestActivity.class, "A loom for sale", null},
                {R.id.home_tv_trade_intro, TradeIntroActivity.class, "Customs rules", null},
                {R.id.home_tv_service_window_public, ServiceWindowActivity.class, "Customs office", "Tech park"},
                {R.id.home_tv_service_window_garden, ServiceWindowActivity.class, "Tech park", "Customs office"},
                {R.id.home_tv_serv_company, ServCompanyListActivity.class, "Bob", null}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Activity screen = host.settle();
            assertEquals(entry[1], screen.getClass());
            List<String> texts = AppHost.texts(screen.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains(entry[2]) && !texts.contains(entry[3]));
            // Finishing and settling between entries returns to main, so the next entry's view can
            // be clicked there.
            screen.finish();
            host.settle();
        }
    }

    @Test
    public void aVipCountryOrderedStaysUnpaid() throws IOException {
        Activity main = host.launch();
        // Registering after the launch puts a logged-in customer into the shared profile while
        // main is in front.
        logIn("13800000001");

        Activity select = open(VipSelectableActivity.createIntent(1, R.string.title_country_select, false));
        ExpandableListView groups = select.findViewById(R.id.group_list);
        // performItemClick takes positions in the flattened, expanded list, so group 0 is expanded
        // and the flat position of its child 1 is looked up.
        groups.expandGroup(0);
        // Asia: China, Japan
        int japan = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        groups.performItemClick(groups, japan, 0);
        click(select, "Next");
        Activity apply = host.settle();
        assertEquals(CountryApplyActivity.class, apply.getClass());
        assertTrue(AppHost.texts(apply.getWindow().getDecorView()).contains("Japan"));

        apply.findViewById(R.id.btn_footer_tv).performClick();
        // Placing the order must close the apply screen back to main and toast that payment is
        // pending. It must also store a VIP for Japan's id 81 in state 0, which keeps the main
        // mode at 1.
        assertEquals(main, host.settle());
        assertEquals("Your order is placed, VIP starts once it is paid", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.log().toString(), host.server.log().toString().contains("for 81 waits for payment"));
        Vip vip = Profile.getInstance().getVipMap().get(0);
        assertEquals("81", vip.getString(Vip.VipField.id));
        assertEquals(0, vip.getInt(Vip.VipField.state));
        assertEquals(1, MainCalcActivity.getMainMode());
        // the home page follows the new country
        assertEquals("Japan", ((TextView) main.findViewById(R.id.title_country_selector_tv_name)).getText().toString());
    }

    @Test
    public void theVipFeeShowsThePriceAndBankAccountAndOrdersMoreCountriesUnpaid() throws IOException {
        host.launch();
        logIn("13800000003");
        // Buying country 86 first gives the profile one VIP, so the order for Japan below brings
        // the count to two.
        call("user/buy_vip&country_id=86");
        ArrayList<Child> japan = new ArrayList<>();
        japan.add((Child) new Child().put(Child.ChildField.id, "81").put(Child.ChildField.name, "Japan"));

        // The fee screen takes the chosen countries as its data extra, here only Japan with id 81.
        Activity fee = open(new Intent(host.app, VipCostActivity.class).putExtra("data", japan));
        List<String> texts = AppHost.texts(fee.getWindow().getDecorView());
        // The expected texts fix the price and the bank account details the screen must show for
        // this single-country order.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Japan", "300¥", "UT Services Ltd.", "6200 0000 0000 0000")));

        fee.findViewById(R.id.btn_footer_tv).performClick();
        host.settle();
        assertTrue(fee.isFinishing());
        assertTrue(host.server.log().toString(), host.server.log().toString().contains("for 81 waits for payment"));
        assertEquals(2, Profile.getInstance().getVipMap().size());
        assertEquals(1, MainCalcActivity.getMainMode());
    }

    @Test
    public void anInvitationSentIsListedAndCannotBeSentTwice() throws IOException {
        host.launch();
        logIn("13800000002");

        Activity invite = open(InviteActivity.class);
        invite.findViewById(R.id.invite_tv_confirm).performClick();
        // Confirming with an empty name is refused with the name-required toast, and the same
        // screen is then filled in and confirmed.
        assertEquals(host.app.getString(R.string.toast_user_name_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) invite.findViewById(R.id.invite_et_name)).setText("Li");
        ((EditText) invite.findViewById(R.id.invite_et_tel)).setText("13900000009");
        invite.findViewById(R.id.invite_tv_confirm).performClick();
        host.settle();
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());

        Activity again = open(InviteActivity.class);
        ((EditText) again.findViewById(R.id.invite_et_name)).setText("Li");
        ((EditText) again.findViewById(R.id.invite_et_tel)).setText("13900000009");
        // The same name and number a second time are refused with "Already invited", and this time
        // the screen stays open.
        again.findViewById(R.id.invite_tv_confirm).performClick();
        host.settle();
        assertEquals("Already invited", ShadowToast.getTextOfLatestToast());
        assertTrue(!again.isFinishing());
        again.finish();

        Activity mine = open(MyInviteActivity.class);
        // The sent invitation must appear in MyInviteActivity's list with its name and number.
        assertTrue(AppHost.texts(mine.findViewById(R.id.sr_list_view)).containsAll(Arrays.asList("Li", "13900000009")));
    }

    @Test
    public void anExpiredLogInOnAProvidersPageShowsTheServersMessageAndLogsOut() throws IOException {
        get("user/register&skip_check_code=1&user_type=200&pwd=secret&user_name=Bob&mobile=13800000021");
        Activity main = host.launch();
        logIn("13800000022");
        // the same user logs in elsewhere
        get("user/login&pwd=secret&mobile=13800000022");

        ListView providers = providers(main);
        // Logging in again on the server is expected to invalidate the token the app holds, so
        // opening the provider page toasts the expiry message and logs the profile out.
        providers.performItemClick(providers.getChildAt(0), 0, 0);
        host.settle();
        assertEquals("Your login has expired, please log in again", ShadowToast.getTextOfLatestToast());
        assertTrue(!Profile.getInstance().isLoggedIn());
    }

    @Test
    public void aVisitorSeesAProvidersPageAndIsAskedToLogInToChat() throws IOException {
        get("user/register&skip_check_code=1&user_type=200&pwd=secret&user_name=Bob&mobile=13800000023");
        Activity main = host.launch();

        ListView providers = providers(main);
        providers.performItemClick(providers.getChildAt(0), 0, 0);
        Activity page = host.settle();
        assertEquals(ProfileActivity.class, page.getClass());
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("Bob"));
        // A visitor has no logged-in profile, so the chat button on the provider's page leads to
        // LoginActivity.
        page.findViewById(R.id.profile_footer_layout_chat).performClick();
        assertEquals(LoginActivity.class, host.settle().getClass());
    }

    @Test
    public void anInvitationReachesTheInviteeInFrontOrAtTheNextResume() throws IOException {
        host.launch();
        // 13800000006 is registered first as Bo's account, then the inviter 13800000005 logs in;
        // the inviter's uid is kept to compare with Bo's main_uid after agreeing.
        logIn("13800000006");
        logIn("13800000005");
        String inviter = Profile.getInstance().getString(Profile.ProfileField.uid);
        imLogIn();
        Activity invite = open(InviteActivity.class);
        ((EditText) invite.findViewById(R.id.invite_et_name)).setText("Bo");
        ((EditText) invite.findViewById(R.id.invite_et_tel)).setText("13800000006");
        invite.findViewById(R.id.invite_tv_confirm).performClick();
        host.settle();

        // Bo logs in with the main screen in front
        call("user/login&pwd=secret&mobile=13800000006");
        // Logging Bo in to IM while main is in front must bring up the invitation dialog at once;
        // agreeing then makes the inviter Bo's main_uid.
        Activity dialog = imLogIn();
        assertEquals(InviteDialogActivity.class, dialog.getClass());
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("13800000005 invites you to be a sub-account of theirs"));
        dialog.findViewById(R.id.dialog_invite_tip_agree).performClick();
        host.settle();
        assertEquals(inviter, Profile.getInstance().getString(Profile.ProfileField.main_uid));

        // another invitation comes while the app is away
        host.leave();
        // While the app is away, a third user, 13800000007, invites Bo; settling still yields
        // main, and the dialog appears only once the host comes back.
        logIn("13800000007");
        call("user/invite_user&user_name=Bo&mobile=13800000006");
        assertEquals(MainCalcActivity.class, host.settle().getClass());
        dialog = host.comeBack();
        assertEquals(InviteDialogActivity.class, dialog.getClass());
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("13800000007 invites you to be a sub-account of theirs"));
    }

    // ---------------- helpers ----------------

    /**
     * The home tab's first list of providers.
     */
    @Test
    public void savingTheInvestmentTypesWithNoneTickedClearsThem() throws IOException {
        // Invest type 21 is saved on the server first and the first row is tapped before saving;
        // the raw user JSON must then hold an empty investtype, showing the types were cleared.
        host.launch();
        logIn("13800000041");
        call("user/update_user&invest_type=21");
        Activity invest = open(InvestModifyActivity.class);
        ListView types = firstList(invest.getWindow().getDecorView());
        types.performItemClick(types.getChildAt(0), 0, 0);
        click(invest, "保存");
        host.settle();
        assertTrue(invest.isFinishing());
        assertTrue(get("user/getuser&access_token=" + Profile.getInstance().getAccessToken()).contains("\"investtype\":\"\""));
    }

    private static ListView providers(Activity main) {
        // The providers list is the first ListView found depth-first under the home page's
        // scrollable layout.
        return firstList(main.findViewById(R.id.home_layout_scrollable));
    }

    /**
     * Searches depth-first in child order and returns null when no ListView lies below; for a view
     * that is not a group, the loop ends before its first pass.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Object> content(String action) {
        // Returns the server's list for this action so tests can add items before the launch; an
        // action with no entry gives null, and adding to it then throws.
        return (List<Object>) host.server.content.get(action);
    }

    private static Map<String, Object> item(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Reads pairs as key then value, and LinkedHashMap keeps them in the order given; an odd
        // count throws ArrayIndexOutOfBoundsException, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private Activity open(Class<? extends Activity> screen) {
        return open(new Intent(host.app, screen));
    }

    private Activity open(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context
        // rather than from an activity; settle then returns the screen in front.
        host.app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return host.settle();
    }

    /**
     * Registers a customer on the server and keeps its profile, as a log-in does.
     */
    private void logIn(String mobile) throws IOException {
        // Goes through call, so the profile in the reply is merged and the newly registered user
        // becomes the one the app treats as logged in.
        call("user/register&skip_check_code=1&user_type=100&pwd=secret&mobile=" + mobile);
    }

    /**
     * Logs the profile's user in to IM, as LoginActivity does after the log-in.
     */
    private Activity imLogIn() {
        // The IM id and signature are taken from the profile, so a log-in through call must come
        // first; settle returns any screen the IM log-in brings forward, such as the invitation
        // dialog.
        IMUser.getInstance().setValue(IMUser.UserField.id, Profile.getInstance().getString(Profile.ProfileField.uid));
        IMUser.getInstance().setValue(IMUser.UserField.user_sig, Profile.getInstance().getString(Profile.ProfileField.user_sig));
        IMManager.getInstance().startLoginService();
        return host.settle();
    }

    /**
     * Calls the server as the app does and keeps the profile it answers with.
     */
    private void call(String action) throws IOException {
        // Every call appends the profile's current token, whatever it is; a reply that cannot be
        // parsed as a profile is rethrown as IOException.
        String reply = get(action + "&access_token=" + Profile.getInstance().getAccessToken());
        try {
            Profile.getInstance().mergeFrom(ResponseParser.parseProfile(reply).getData());
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private String get(String action) throws IOException {
        // Each action goes after ?s=/api/ with its own & parameters. The \A delimiter makes
        // Scanner return the whole body as one token, and an empty body throws
        // NoSuchElementException.
        try (InputStream in = new URL(host.server.getUrl() + "?s=/api/" + action).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * The page of the banner pager that shows the banner at this position.
     */
    private static View page(ViewPager pager, int position) {
        // A child's left edge divided by the pager width gives its page index, and taking that
        // modulo the real count maps wrapped copies back to one banner. With 2 banners, a child at
        // left 3 widths shows banner 1.
        int count = ((AdapterEx<?, ?>) pager.getAdapter()).getRealCount();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() / pager.getWidth() % count == position) return page;
        }
        // Fails the test, naming the position, when no child shows that banner.
        throw new AssertionError("no page of banner " + position);
    }

    private static void click(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches a case-insensitive substring, so the
        // first view containing the text is clicked; finding none fails with the text as the
        // message.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertNotNull(text, found.isEmpty() ? null : found.get(0));
        found.get(0).performClick();
    }
}

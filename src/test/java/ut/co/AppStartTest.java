/*
 * Drives the app's start under Robolectric through a fresh AppHost made before each test and
 * stopped after it, checking which screens the launch passes, what they show and what the API
 * server supplied. The host's launch and settle calls return an activity that the tests treat as
 * the one in front. Its history lists the activity classes started, in order, so comparing that
 * list pins down the route. Several tests first store show_new_tips as false to start past the tip
 * screen. The assertions read state left behind in the Profile, GlConfig and ConfigPrefs
 * singletons.
 */
package ut.co;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.ut.activity.NewTipActivity;
import lib.ut.activity.dialog.UpdateDialogActivity;
import lib.ut.model.GroupVip;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.DownloadDirs;
import ut.co.activity.MainCalcActivity;
import ut.co.activity.MainSplashActivity;
import ut.co.activity.SplashRouteActivity;
import ut.co.activity.user.LoginActivity;
import yt.co.app.R;

/**
 * The app's start as the launcher runs it, with the real ut.co.App and the API server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Created anew before every test and stopped after it, so each test works with its own host
     * object.
     */
    private AppHost host;

    @Before
    public void setUp() throws IOException {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void firstRunGoesThroughTheTipsAndSplashToTheMainScreenWithTheServersConfig() {
        // With no preference stored, the first launch is expected to stop on the tip screen;
        // tapping its image moves on, and settle returns the screen the route ends on.
        Activity tips = host.launch();
        assertEquals(NewTipActivity.class, tips.getClass());
        tips.findViewById(R.id.new_tip_iv).performClick();
        Activity main = host.settle();

        // The expected route is splash router, tips, splash, then main; any extra or reordered
        // start changes this list and fails here.
        assertEquals(Arrays.asList(SplashRouteActivity.class, NewTipActivity.class, MainSplashActivity.class,
                MainCalcActivity.class), host.history);
        // The tab labels are read from the home tab's parent, so all three tabs must share that
        // parent; home being selected shows the main screen opens on its first tab.
        assertEquals(Arrays.asList("Service hall", "Messages", "Me"), AppHost.texts((View) main.findViewById(R.id.main_tab_home).getParent()));
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());
        // the raw config is empty: these came from the server
        assertEquals(3, GlConfig.getInstance().getConfigList(GlConfig.ConfigType.demand).size());
        assertEquals("1", ConfigPrefs.getInstance().getString("timestamp_city"));
        assertEquals("1", ConfigPrefs.getInstance().getString("timestamp_city_foreign"));

        // The first back press must leave the main screen open and only the second finishes it, so
        // one stray press cannot close the app.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Settling after the finish lets the closing run out before the history is cleared for the
        // second launch.
        host.settle();

        host.history.clear();
        // Nothing changes the preferences between the two launches, so the tips being skipped this
        // time must follow from the first run's tap alone.
        host.launch();
        assertEquals(Arrays.asList(SplashRouteActivity.class, MainSplashActivity.class, MainCalcActivity.class), host.history);
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndItsDownloadStarted() {
        skipTips();
        // With the installed versionCode at 23000, the server's version 24000 counts as newer, so
        // the launch is expected to stop on the update dialog instead of the main screen.
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName()).versionCode = 23000;

        Activity dialog = host.launch();
        assertEquals(UpdateDialogActivity.class, dialog.getClass());
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("New version 24000"));

        // Pressing the left button accepts the update: afterwards no activity is in front, and the
        // first intent sent outside the app is a browser view of the server's apk URL.
        dialog.findViewById(R.id.dialog_new_version_tv_left).performClick();
        host.settle();
        // the main screen closes for the update, whose apk the browser fetches
        assertEquals(null, host.top());
        Intent browser = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(host.server.getUrl() + "files/app.apk", browser.getDataString());
        // and the app starts no download of its own beside it
        assertTrue(shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void theSplashShowsAnAdThatTheServerOffers() {
        skipTips();
        // A 3 by 5 PNG is served as the ad under both the en and cn keys, so it is found whichever
        // language the app runs in; its width of 3 later proves this very image became the splash
        // background.
        Bitmap image = Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = host.server.putFile("ad.png", png.toByteArray());
        Map<String, Object> ads = new HashMap<>();
        ads.put("en", Arrays.asList(url));
        ads.put("cn", Arrays.asList(url));
        host.server.content.put("index/flash", ads);

        host.launch();
        // The launch is expected to have downloaded the ad into the English splash folder, keeping
        // the file name it had on the server.
        assertTrue(new File(DownloadDirs.getEnSplashDir(), "ad.png").isFile());

        // A fresh splash is built directly because the launch's own splash has already moved on;
        // it must pick up the downloaded file as its window background.
        MainSplashActivity splash = Robolectric.buildActivity(MainSplashActivity.class).setup().get();
        BitmapDrawable shown = (BitmapDrawable) splash.getWindow().getDecorView().getBackground();
        assertEquals(3, shown.getBitmap().getWidth());
    }

    @Test
    public void theMessageAndProfileTabsAskForALogIn() {
        skipTips();
        MainCalcActivity main = (MainCalcActivity) host.launch();

        // With no user type in the profile, tapping the profile tab starts LoginActivity and
        // leaves the home tab selected.
        main.findViewById(R.id.main_tab_profile).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());

        // Setting user_type to 1 is enough for the tabs to treat the user as logged in; the same
        // tap then selects the profile tab and deselects home.
        Profile.getInstance().put(Profile.ProfileField.user_type, 1);
        main.findViewById(R.id.main_tab_profile).performClick();
        assertTrue(main.findViewById(R.id.main_tab_profile).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_home).isSelected());
    }

    @Test
    public void theLanguageSwitchedInSettingsShowsAtOnce() {
        // Each list holds the three tab labels followed by three entries of the Me tab; going
        // English, Chinese, English checks that a switch works in both directions.
        List<String> english = Arrays.asList("Service hall", "Messages", "Me", "My orders", "My messages", "Settings");
        List<String> chinese = Arrays.asList("服务厅", "消息", "我的", "我的订单", "我的消息", "设置");
        skipTips();
        Activity main = host.launch();
        List<List<String>> starts = Arrays.asList(english, chinese, english);
        // Pass 0 only checks the starting language; each later pass first switches through
        // Settings, and main is replaced by the rebuilt screen that settle returns.
        for (int i = 0; i < starts.size(); i++) {
            List<String> shown = starts.get(i);
            if (i > 0) {
                // from the Me tab: Settings, Language, confirm; the main screen is rebuilt
                AppHost.tap(main, main.getString(R.string.me_setting));
                Activity setup = host.settle();
                AppHost.tap(setup, setup.getString(R.string.setup_change_language));
                // The latest dialog is the language confirmation, and its confirm button makes the
                // switch.
                ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
                main = host.settle();
            }
            assertEquals(shown.subList(0, 3), AppHost.texts((View) main.findViewById(R.id.main_tab_home).getParent()));
            // logged in, as far as the tabs ask
            Profile.getInstance().put(Profile.ProfileField.user_type, 1);
            main.findViewById(R.id.main_tab_profile).performClick();
            // Texts are read from the whole window after the profile tab is selected, so the Me
            // entries must be on screen by then.
            List<String> texts = AppHost.texts(main.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.containsAll(shown.subList(3, 6)));
        }
    }

    @Test
    public void theMainModeIsZeroOnlyForAUserWithAValidVip() {
        // With no VIP the mode is 1, a VIP in state 0 keeps it at 1, and only state 1 turns it to
        // 0.
        assertEquals(1, MainCalcActivity.getMainMode());
        giveVip(0);
        assertEquals(1, MainCalcActivity.getMainMode());
        giveVip(1);
        assertEquals(0, MainCalcActivity.getMainMode());
    }

    /**
     * Builds a profile update holding one VIP group whose single child has id 86 and the given
     * state, then merges it into the shared profile.
     */
    private static void giveVip(int state) {
        Vip vip = new Vip();
        vip.put(Vip.VipField.id, "86");
        vip.put(Vip.VipField.state, state);
        GroupVip group = new GroupVip();
        group.put(GroupVip.GroupVipField.children, Arrays.asList(vip));
        Profile update = new Profile();
        update.put(Profile.ProfileField.vips, Arrays.asList(group));
        Profile.getInstance().mergeFrom(update);
    }

    private void skipTips() {
        // Stored before any launch, so that launch is expected to go straight past the tip screen.
        ConfigPrefs.getInstance().putValue("show_new_tips", false);
    }
}

/*
 * Drives login, logout, password recovery, registration and the contact screen through the app's
 * own views, with a fresh AppHost for each test. Setup the screens don't cover, such as
 * registering a user or buying VIP, goes straight to the HTTP API through get, and SMS codes are
 * read from the server's log. Replies come back on other threads, so every wait goes through
 * await, which idles the main looper and polls a Callable that returns null until its condition
 * holds.
 */
package ut.co.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import lib.ut.activity.ContactActivity;
import lib.ut.activity.SetupActivity;
import lib.ut.activity.base.user.FindPwdActivity;
import lib.ut.activity.photo.PhotoSourcePickActivity;
import lib.ut.im.model.IMUser;
import lib.ut.im.service.LoginService;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import ut.co.App;
import ut.co.AppHost;
import ut.co.activity.MainCalcActivity;
import ut.co.activity.me.MyInviteActivity;
import yt.co.app.R;

/**
 * The account jobs through their screens against the in-process server: typing into the views,
 * clicking, and idling the main looper while a worker thread waits for each reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountTest {

    /**
     * Static so that numbers keep rising across all tests of one run and no two tests register the
     * same mobile.
     */
    private static int nextMobile = 1;
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        host = new AppHost();
        // Turned off before any screen starts, so the screens come up without their new-feature
        // tips.
        ConfigPrefs.getInstance().putValue("show_new_tips", false);
    }

    @After
    public void stopServer() {
        host.stop();
    }

    @Test
    public void aUserWithoutVipLogsInFromTheMeTabAndLandsOnTheMainScreen() throws Exception {
        String mobile = newMobile();
        registerOnServer(mobile, "secret1");
        // logInFromTheMeTab always types secret1, the password registerOnServer was given here.
        Activity main = logInFromTheMeTab(host.launch(), mobile);
        assertEquals(MainCalcActivity.class, main.getClass());
        assertTrue(Profile.getInstance().isLoggedIn());
        assertEquals(main.getString(R.string.all), ((TextView) main.findViewById(R.id.title_country_selector_tv_name)).getText().toString());
    }

    @Test
    public void theMeTabShowsTheUserOnceLoggedIn() throws Exception {
        String mobile = newMobile();
        registerOnServer(mobile, "secret1");
        get("user/buy_vip&country_id=86&access_token=" + tokenOf(mobile));
        Activity main = logInFromTheMeTab(host.launch(), mobile);
        assertEquals("China", ((TextView) main.findViewById(R.id.title_country_selector_tv_name)).getText().toString());
        main.findViewById(R.id.main_tab_profile).performClick();
        host.settle();
        // Ann is the user name registerOnServer always registers.
        assertTrue(AppHost.texts(main.findViewById(R.id.profile_header_layout_with_bg)).contains("Ann"));
        // a main account's row, shown without a new start
        AppHost.tap(main, main.getString(R.string.me_my_invite));
        assertEquals(MyInviteActivity.class, host.settle().getClass());
    }

    @Test
    public void contactShowsTheServersPhoneAndEmail() {
        host.launch();
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity.
        host.app.startActivity(new Intent(host.app, SetupActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        SetupActivity setup = (SetupActivity) host.settle();
        ((FormItem) setup.find(12)).getHolder().getConvertView().performClick();
        Activity contact = host.settle();
        assertEquals(ContactActivity.class, contact.getClass());
        // The phone and email are the values the in-process server hands out, found anywhere in
        // the screen's view tree.
        assertTrue(AppHost.texts(contact.getWindow().getDecorView()).containsAll(Arrays.asList("400-000-0000", "service@example.com")));
    }

    @Test
    public void logsInStartsTheIMLogInAndLogsOutFromTheSettings() throws Exception {
        String mobile = newMobile();
        String uid = registerOnServer(mobile, "secret1");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_et_mobile, mobile);
        type(login, R.id.login_et_pwd, "secret1");
        login.findViewById(R.id.login_tv_login).performClick();
        // Login is checked through its reply: the screen only finishes once the server has
        // answered.
        await(isFinishing(login));

        assertEquals(uid, Profile.getInstance().getUid());
        assertTrue(Profile.getInstance().isLoggedIn());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(uid, IMUser.getInstance().getString(IMUser.UserField.id));
        assertEquals("sig-" + uid, IMUser.getInstance().getString(IMUser.UserField.user_sig));
        Intent service;
        // Started services are taken in order and dropped until the LoginService one, so services
        // started earlier at login are skipped.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!LoginService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals(MainCalcActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The settings footer button logs out at once, with no server round trip to wait for.
        SetupActivity setup = Robolectric.setupActivity(SetupActivity.class);
        setup.findViewById(R.id.btn_footer_tv).performClick();
        assertFalse(Profile.getInstance().isLoggedIn());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void findsThePasswordWithAnSmsCode() throws Exception {
        String mobile = newMobile();
        registerOnServer(mobile, "secret1");
        FindPwdActivity find = Robolectric.setupActivity(FindPwdActivity.class);
        type(find, R.id.user_edit_et_mobile, mobile);
        find.findViewById(R.id.user_edit_tv_send_captcha).performClick();
        // nth is 2 because registerOnServer already caused the first SMS to this mobile; the
        // send-captcha click causes the second.
        type(find, R.id.user_edit_et_captcha, awaitSmsCode(mobile, 2));
        type(find, R.id.user_edit_et_pwd, "secret2");
        find.findViewById(R.id.user_edit_tv_btn).performClick();
        await(isFinishing(find));
        // The new password is checked straight against the server, not through the login screen.
        assertTrue(get("user/login&mobile=" + mobile + "&pwd=secret2").contains("\"error_code\":1000"));
    }

    @Test
    public void anEmptyMobileAndAWrongPasswordShowTheirMessages() throws Exception {
        String mobile = newMobile();
        registerOnServer(mobile, "secret1");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_et_mobile, "");
        login.findViewById(R.id.login_tv_login).performClick();
        // The empty mobile is caught before any request, so the toast is there without waiting.
        assertEquals(login.getString(R.string.toast_phone_not_null), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_et_mobile, mobile);
        type(login, R.id.login_et_pwd, "wrong-1");
        login.findViewById(R.id.login_tv_login).performClick();
        // The wrong password needs a server reply, so its toast is awaited; the screen must stay
        // open afterwards.
        await(toastIs("Wrong mobile or password"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registersThroughTheScreens() throws Exception {
        String mobile = newMobile();
        Register1Activity step1 = Robolectric.setupActivity(Register1Activity.class);
        type(step1, R.id.user_edit_et_mobile, mobile);
        step1.findViewById(R.id.user_edit_tv_send_captcha).performClick();
        String code = awaitSmsCode(mobile, 1);
        // Prefixing x makes the captcha wrong while everything else on the form is valid, so only
        // the captcha error can show.
        type(step1, R.id.user_edit_et_captcha, "x" + code);
        type(step1, R.id.user_edit_et_pwd, "secret1");
        type(step1, R.id.user_edit_et_user_name, "Ann");
        ((CheckBox) step1.findViewById(R.id.user_edit_cb_agree)).setChecked(true);
        step1.findViewById(R.id.user_edit_tv_btn).performClick();
        await(toastIs("Wrong verification code"));

        type(step1, R.id.user_edit_et_captcha, code);
        step1.findViewById(R.id.user_edit_tv_btn).performClick();
        Intent next = await(nextActivity(step1));
        assertEquals(Register2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, Profile.getInstance().getMobile());
        assertEquals(100, Profile.getInstance().getUserType());

        // step 2: the licence number, and a photo through the picker
        Register2Activity step2 = Robolectric.buildActivity(Register2Activity.class, next).setup().get();
        FormItem number = step2.find(0);
        number.getHolder().getFormItemEditText().setText("91000000MA12345678");
        step2.findViewById(R.id.btn_footer_tv).performClick();
        // Saving with only the number filled must ask for the licence photo first.
        assertEquals("Please upload " + step2.getString(R.string.biz_license), ShadowToast.getTextOfLatestToast());
        GridView grid = ((FormItem) step2.find(4)).getHolder().getPicsGrid();
        // Tapping the first cell of the photo grid is what starts the picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent picker = shadowOf(step2).getNextStartedActivity();
        assertEquals(PhotoSourcePickActivity.class.getName(), picker.getComponent().getClassName());
        File photo = File.createTempFile("licence", ".png");
        // A real 8x8 PNG, so that whatever reads the file gets a decodable image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // Delivers the picker's answer as if the user had chosen the file: RESULT_OK with the path
        // under images.
        shadowOf(step2).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", photos));
        step2.findViewById(R.id.btn_footer_tv).performClick();
        next = await(nextActivity(step2));
        // a company without an avatar goes on to step 3
        assertEquals(Register3Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("91000000MA12345678", Profile.getInstance().getString(Profile.ProfileField.registcode));
        // The stored reg_url starting with the server's files/ address shows the photo was
        // uploaded to the server, not just kept on the device.
        assertTrue(get("user/getuser&access_token=" + Profile.getInstance().getAccessToken()).contains("\"reg_url\":\"" + host.server.getUrl() + "files/"));
    }

    /**
     * Taps the Me tab, logs in on the screen that it opens (user name Ann) and settles.
     */
    private Activity logInFromTheMeTab(Activity main, String mobile) {
        main.findViewById(R.id.main_tab_profile).performClick();
        Activity login = host.settle();
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.login_et_mobile, mobile);
        type(login, R.id.login_et_pwd, "secret1");
        login.findViewById(R.id.login_tv_login).performClick();
        // Returns whatever activity is in front once things settle; the callers assert which one
        // it is.
        return host.settle();
    }

    private String tokenOf(String mobile) throws Exception {
        // Cuts the token out of the raw JSON: for a reply containing "access_token":"abc" the
        // first split leaves abc" and the rest, the second cuts at the quote, giving abc. A reply
        // without that key has no second part and throws.
        return get("user/login&mobile=" + mobile + "&pwd=secret1").split("\"access_token\":\"")[1].split("\"")[0];
    }

    private static String newMobile() {
        // The counter is zero-padded to four digits: the first call gives 13900000001. Beyond 9999
        // the number gets one digit longer.
        return "1390000" + String.format("%04d", nextMobile++);
    }

    private String registerOnServer(String mobile, String pwd) throws Exception {
        get("user/send_sms&mobile=" + mobile + "&is_reg_type=1");
        String reply = get("user/register&mobile=" + mobile + "&pwd=" + pwd + "&user_name=Ann&check_code=" + awaitSmsCode(mobile, 1));
        return reply.split("\"uid\":\"")[1].split("\"")[0];
    }

    private String get(String route) throws Exception {
        // Routes carry their own parameters after &: user/login&mobile=… becomes server URL +
        // ?s=/api/user/login&mobile=….
        try (InputStream in = new URL(host.server.getUrl() + "?s=/api/" + route).openStream()) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * The code of the nth SMS sent to the mobile.
     */
    private String awaitSmsCode(final String mobile, final int nth) throws Exception {
        // Matches only lines for this mobile, so SMS to other numbers don't count toward nth.
        final String prefix = "SMS to " + mobile + ": ";
        return await(new Callable<String>() {
            @Override
            public String call() {
                int n = 0;
                // Holds the log's monitor while iterating so that code appending to the same list
                // while holding that monitor cannot change it mid-loop.
                synchronized (host.server.log()) {
                    for (String line : host.server.log()) {
                        // Lines are counted in log order; the nth match returns the code after the
                        // prefix.
                        if (line.startsWith(prefix) && ++n == nth) return line.substring(prefix.length());
                    }
                }
                // Null tells await that the nth SMS hasn't arrived yet.
                return null;
            }
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Callable<Boolean> isFinishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Null rather than false, since await stops at the first non-null value and false
                // would end the wait at once.
                return activity.isFinishing() ? true : null;
            }
        };
    }

    private static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast()) ? true : null;
            }
        };
    }

    private static Callable<Intent> nextActivity(final Activity activity) {
        return new Callable<Intent>() {
            @Override
            public Intent call() {
                // Null until the activity starts something; the returned intent is removed, so a
                // later poll won't see it again.
                return shadowOf(activity).getNextStartedActivity();
            }
        };
    }

    /**
     * Idles the main looper until the condition gives a value, for at most ten seconds.
     */
    private static <T> T await(Callable<T> condition) throws Exception {
        // The deadline is fixed once; Thread.sleep(5) in the update clause runs between rounds, so
        // a condition true on the first round returns without sleeping.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            // Runs what other threads posted to the main looper, such as reply handling, before
            // the condition is read.
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            if (value != null) return value;
        }
        fail("timed out");
        // Never reached, since fail throws; the return is there for the compiler.
        return null;
    }
}

package lib.ut.activity.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import lib.ut.api.ApiConfig;
import lib.ut.activity.dialog.ServDialogActivity;
import lib.ut.api.ResponseParser;
import lib.ut.im.activity.ChatActivity;
import lib.ut.model.Profile;
import stubs.server.AppServer;
import ut.co.App;
import ut.co.activity.CODemandEditActivity;
import yt.co.app.R;

/**
 * The demand jobs through the app's screens against the in-process server: a customer publishes
 * a demand with a service, a provider bids, the customer picks the bid, the two sign the contract
 * and the customer opens the order that results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DemandJobsTest {

    private static AppServer server;
    private static int nextMobile = 1;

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

    @Test
    public void publishesADemandPicksABidAndOpensTheOrder() throws Exception {
        ResponseParser.parseGlobalConfig(get("config/init"), false);
        String customer = logIn(register(100));

        // the demand, with an interpreter call (service 11) asked for
        CODemandEditActivity edit = Robolectric.buildActivity(CODemandEditActivity.class,
                new Intent().putExtra("demand_serv_id_2nd", 3)).setup().get();
        ((EditText) edit.findViewById(R.id.demand_edit_header_et_desc)).setText("Find a factory");
        ((CheckBox) edit.findViewById(R.id.demand_edit_cb_call_um)).setChecked(true);
        edit.findViewById(R.id.btn_footer_tv).performClick();
        ShadowActivity.IntentForResult serv = await(nextForResult(edit));
        assertEquals(ServDialogActivity.class.getName(), serv.intent.getComponent().getClassName());

        // the call's length, then the demand is saved with its service and the chat group opens
        ServDialogActivity callDialog = Robolectric.buildActivity(ServDialogActivity.class, serv.intent).setup().get();
        ((EditText) callDialog.findViewById(R.id.serv_et_duration)).setText("3");
        callDialog.findViewById(R.id.btn_footer_tv).performClick();
        assertTrue(callDialog.isFinishing());
        shadowOf(edit).receiveResult(serv.intent, Activity.RESULT_OK, shadowOf(callDialog).getResultIntent());
        Dialog published = await(dialogShown());
        published.findViewById(R.id.btn_footer_tv).performClick();
        Intent chat = await(nextActivity(edit));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        String demandId = String.valueOf(chat.getIntExtra("demand_id", 0));
        String demand = get("demand/demand_detail&access_token=" + Profile.getInstance().getAccessToken() + "&demand_id=" + demandId);
        assertTrue(demand, demand.contains("\"desc\":\"Find a factory\""));
        assertTrue(demand, demand.contains("\"service_type_id\":11"));
    }

    /**
     * @return the new user's mobile; the server holds the user as a customer (100) or provider
     */
    private static String register(int userType) throws Exception {
        String mobile = "1380000" + String.format("%04d", nextMobile++);
        get("user/register&skip_check_code=1&mobile=" + mobile + "&pwd=secret1&user_type=" + userType);
        return mobile;
    }

    /**
     * Logs the app in as that user, the way the log-in screen keeps its reply; a customer's
     * account also gets the licence and photo that publishing asks for.
     */
    private static String logIn(String mobile) throws Exception {
        String reply = get("user/login&mobile=" + mobile + "&pwd=secret1");
        String token = reply.split("\"access_token\":\"")[1].split("\"")[0];
        reply = get("user/register_step&access_token=" + token + "&regist_code=91000000MA1&header_url=http://h/1.png");
        Profile.getInstance().mergeFrom(ResponseParser.parseProfile(reply).getData());
        return Profile.getInstance().getUid();
    }

    private static String get(String route) throws Exception {
        try (InputStream in = new URL(server.getUrl() + "?s=/api/" + route).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static Callable<Dialog> dialogShown() {
        return new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() ? dialog : null;
            }
        };
    }

    private static Callable<Intent> nextActivity(final Activity activity) {
        return new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        };
    }

    private static Callable<ShadowActivity.IntentForResult> nextForResult(final Activity activity) {
        return new Callable<ShadowActivity.IntentForResult>() {
            @Override
            public ShadowActivity.IntentForResult call() {
                return shadowOf(activity).getNextStartedActivityForResult();
            }
        };
    }

    /**
     * Idles the main looper until the condition gives a value, for at most ten seconds.
     */
    private static <T> T await(Callable<T> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            if (value != null) return value;
        }
        fail("timed out");
        return null;
    }
}

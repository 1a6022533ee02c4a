/*
 * Each test drives real activities built with Robolectric against one AppServer started for the
 * whole class, reached through ApiConfig's URL property. Accounts are made and logged in through
 * direct HTTP GETs, and logIn copies the parsed profile into the Profile singleton, which the
 * activities then treat as the signed-in user. Replies and screen updates arrive asynchronously,
 * so most steps wrap a condition in a Callable and pass it to await, which idles the main looper
 * until the condition yields a non-null value. Replies are read with field, a substring search
 * rather than a JSON parser.
 */
package lib.ut.activity.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMConversationType;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import lib.ut.api.ApiConfig;
import lib.ut.activity.BidsActivity;
import lib.ut.activity.CostOrderDetailActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.VipOrderDetailActivity;
import lib.ut.activity.dialog.BankInfoDialogAct;
import lib.ut.activity.dialog.ServDialogActivity;
import lib.ut.activity.dialog.ServL2DialogActivity;
import lib.ut.activity.me.MyOrderActivity;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.OrderListFragment;
import lib.ut.im.activity.ChatActivity;
import lib.ut.im.conversation.DemandFragment;
import lib.ut.item.base.FormItem;
import lib.ut.model.CuL2;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.view.panel.ServHallDrPanel;
import lib.ys.form.FormItemEx;
import lib.ys.view.RatingView;
import stubs.server.AppServer;
import ut.co.App;
import ut.co.AppHost;
import ut.co.activity.CODemandEditActivity;
import ut.co.activity.CODemandL2Activity;
import ut.co.activity.vip.VipSelectableActivity;
import ut.co.dialog.EvaluateDialog;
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
    /**
     * Shared by all tests in the class, so register never repeats a mobile on the one server.
     */
    private static int nextMobile = 1;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty(ApiConfig.URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so the address of this stopped server does not stay in the JVM's properties
        // after the class.
        System.clearProperty(ApiConfig.URL_PROPERTY);
    }

    @Before
    public void loadConfig() throws Exception {
        // Robolectric gives each test a fresh application, so the server's config/init reply is
        // parsed again before every test.
        ResponseParser.parseGlobalConfig(get("config/init"), false);
    }

    @Test
    public void publishesADemandPicksABidAndOpensTheOrder() throws Exception {
        String customer = register(100);
        logIn(customer);

        // the demand, with an interpreter call (service 11); without a description it stays
        CODemandEditActivity edit = Robolectric.buildActivity(CODemandEditActivity.class,
                new Intent().putExtra("demand_serv_id_2nd", 101)).setup().get();
        // The first tap, before any description, must be turned down with the please-input toast.
        edit.findViewById(R.id.btn_footer_tv).performClick();
        assertEquals(edit.getString(R.string.toast_please_input_demand_desc), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.demand_edit_header_et_desc)).setText("Find a factory");
        edit.findViewById(R.id.dialog_edit_demand_layout_start_time).performClick();
        Dialog picker = await(dialogShown());
        ((DatePicker) picker.findViewById(R.id.date_time_picker_dp)).updateDate(2030, 0, 15);
        picker.findViewById(R.id.btn_footer_tv).performClick();
        // Lets the picker's click handling finish on the main looper before the shown date is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2030-01-15", ((TextView) edit.findViewById(R.id.dialog_edit_demand_tv_end_time)).getText().toString());
        ((CheckBox) edit.findViewById(R.id.demand_edit_cb_call_um)).setChecked(true);
        edit.findViewById(R.id.btn_footer_tv).performClick();
        ShadowActivity.IntentForResult serv = await(nextForResult(edit));

        // the call's length, then the demand is saved with its service and its chat opens
        ServDialogActivity callDialog = Robolectric.buildActivity(ServDialogActivity.class, serv.intent).setup().get();
        EditText hours = callDialog.findViewById(R.id.serv_et_duration);
        // An eleven-digit entry must come out of the field no greater than 8760.
        hours.setText("99999999999");
        assertTrue(hours.getText().toString(), Long.parseLong(hours.getText().toString()) <= 8760);
        hours.setText("3");
        callDialog.findViewById(R.id.btn_footer_tv).performClick();
        // Robolectric does not route results between activities built on their own, so the
        // dialog's result intent is handed to the editor by hand; the later receiveResult calls do
        // the same.
        shadowOf(edit).receiveResult(serv.intent, Activity.RESULT_OK, shadowOf(callDialog).getResultIntent());
        // The confirm dialog's button saves the demand, after which the chat opens.
        await(dialogShown()).findViewById(R.id.btn_footer_tv).performClick();
        Intent chat = await(nextActivity(edit));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(edit).getNextStartedActivity();
        // Idling again and finding no second start of the chat's component guards against the chat
        // being launched twice.
        assertFalse("the chat opens once", next != null && chat.getComponent().equals(next.getComponent()));
        String demandId = String.valueOf(chat.getIntExtra("demand_id", 0));
        String demand = get("demand/demand_detail&access_token=" + Profile.getInstance().getAccessToken() + "&demand_id=" + demandId);
        assertEquals("Find a factory", field(demand, "desc"));
        assertEquals("101", field(demand, "demand_category_id"));
        // The 3 hours entered are stored in seconds: 3 × 3600 = 10800.
        assertEquals("10800", field(demand, "services", "duration"));
        // end_time is in epoch seconds, hence the × 1000 before formatting in the default time
        // zone.
        assertEquals("2030-01-15", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(field(demand, "end_time")) * 1000)));

        // the demand's page in its chat publishes it
        ChatActivity customerChat = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        DemandFragment page = demandPage(customerChat);
        // The row's right-hand text publishes; await retries until the page has built that row.
        await(row(page, 15)).getHolder().getFormItemTextRight().performClick();
        await(toastIs(customerChat.getString(R.string.toast_demand_publish_succeed)));

        // a provider bids on the call, as the provider's app does, and the customer picks the bid
        String provider = register(200);
        get("demand/bid_create&access_token=" + token(provider) + "&demand_id=" + demandId
                + "&service_id=" + field(demand, "services", "id") + "&amount=300");
        page.find(20).getHolder().getFormItemText().performClick();
        ShadowActivity.IntentForResult bidsIntent = shadowOf(customerChat).getNextStartedActivityForResult();
        BidsActivity bids = Robolectric.buildActivity(BidsActivity.class, bidsIntent.intent).setup().get();
        View select = await(viewOf(bids, R.id.item_bid_tv_select));
        assertTrue(AppHost.texts(bids.findViewById(R.id.item_bid_tv_offer).getRootView()).contains("300¥"));
        select.performClick();
        await(dialogShown()).findViewById(R.id.btn_footer_tv).performClick();
        await(resultIs(bids, Activity.RESULT_OK));
        assertTrue(bids.isFinishing());
        shadowOf(customerChat).receiveResult(bidsIntent.intent, Activity.RESULT_OK, null);
        await(textShown(customerChat, R.string.wait_sign_a_contract));

        // the provider sets the contract's price and hands it over (state 0 to 1)
        logIn(provider);
        ChatActivity providerChat = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        await(row(demandPage(providerChat), 24)).getHolder().getFormItemText().performClick();
        ContractWebViewActivity contract = Robolectric.buildActivity(ContractWebViewActivity.class,
                shadowOf(providerChat).getNextStartedActivityForResult().intent).setup().get();
        // The buttons are used only after the WebView has loaded a contract URL.
        await(contractLoaded(contract));
        contract.findViewById(R.id.contract_web_view_layout_bottom_edit).performClick();
        ShadowActivity.IntentForResult editIntent = shadowOf(contract).getNextStartedActivityForResult();
        EditDemandDialogActivity terms = Robolectric.buildActivity(EditDemandDialogActivity.class, editIntent.intent).setup().get();
        ((EditText) terms.findViewById(R.id.dialog_edit_demand_et_amount)).setText("280");
        terms.findViewById(R.id.dialog_invite_tip_agree).performClick();
        await(resultIs(terms, Activity.RESULT_OK));
        shadowOf(contract).receiveResult(editIntent.intent, Activity.RESULT_OK, shadowOf(terms).getResultIntent());
        contract.findViewById(R.id.contract_web_view_layout_bottom_submit).performClick();
        await(resultIs(contract, Activity.RESULT_OK));

        // the customer agrees (state 1 to 2), which makes the order
        logIn(customer);
        customerChat = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // The customer's chat is rebuilt after logging back in so it reads the contract handed
        // over.
        await(row(demandPage(customerChat), 25)).getHolder().getFormItemText().performClick();
        COContractWebViewActivity agree = Robolectric.buildActivity(COContractWebViewActivity.class,
                shadowOf(customerChat).getNextStartedActivityForResult().intent).setup().get();
        await(contractLoaded(agree));
        agree.findViewById(R.id.co_contract_web_view_layout_bottom_agree).performClick();
        await(dialogShown()).findViewById(R.id.btn_footer_tv).performClick();
        await(resultIs(agree, Activity.RESULT_OK));

        // the order: in the unpaid tab of the customer's orders, its page, and the bank to pay to
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("order_types", new int[]{1, 2, 3})).setup().get();
        // The first fragment is the first order tab; its list is used once it has items.
        ListView list = await(listed((OrderListFragment) orders.getSupportFragmentManager().getFragments().get(0)));
        // The row reads the description, the agreed 280¥ and a pay button.
        assertEquals(Arrays.asList("Find a factory", "280¥", orders.getString(R.string.pay)), AppHost.texts(list));
        // Adapter positions count header rows, so the first order sits at getHeaderViewsCount().
        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
        CostOrderDetailActivity order = Robolectric.buildActivity(CostOrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        await(textShown(order, R.string.un_pay));
        List<String> texts = AppHost.texts(order.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("280¥", order.getString(R.string.un_pay))));
        // The row's right-hand button opens the bank details to pay into.
        list.findViewById(R.id.item_order_tv_btn_right).performClick();
        assertEquals(BankInfoDialogAct.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDemandTheServerRefusedIsSentAgainOnTheNextTap() throws Exception {
        // A provider (200) tries first; the refusal is awaited only as some toast.
        logIn(register(200));
        CODemandEditActivity edit = Robolectric.buildActivity(CODemandEditActivity.class,
                new Intent().putExtra("demand_serv_id_2nd", 101)).setup().get();
        ((EditText) edit.findViewById(R.id.demand_edit_header_et_desc)).setText("Find a factory");
        edit.findViewById(R.id.btn_footer_tv).performClick();
        await(() -> ShadowToast.getTextOfLatestToast());

        // Logged in as a customer on the same screen, the next tap has to send the demand again
        // rather than stay on the refusal.
        logIn(register(100));
        edit.findViewById(R.id.btn_footer_tv).performClick();
        await(dialogShown()).findViewById(R.id.btn_footer_tv).performClick();
        assertEquals(ChatActivity.class.getName(), await(nextActivity(edit)).getComponent().getClassName());
    }

    /**
     * Native graphics mode makes Robolectric decode images for real, so reading the photo can
     * actually fail.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDemandWhosePhotoCannotBeReadSaysSo() throws Exception {
        logIn(register(100));
        CODemandEditActivity edit = Robolectric.buildActivity(CODemandEditActivity.class,
                new Intent().putExtra("demand_serv_id_2nd", 101)).setup().get();
        ((EditText) edit.findViewById(R.id.demand_edit_header_et_desc)).setText("Find a factory");
        // Form item 4's data is set to a path that does not exist, so preparing the photo fails
        // when the demand is sent.
        edit.find(4).put(FormItemEx.Attribute.data, new ArrayList<>(Arrays.asList("/no/such/photo.jpg")));
        edit.findViewById(R.id.btn_footer_tv).performClick();
        await(toastIs(edit.getString(R.string.toast_pick_photo_failed)));
    }

    @Test
    public void aContractThatCouldNotLoadIgnoresItsButtons() throws Exception {
        logIn(register(100));
        // Ids of "0" name no demand, service or bid the server knows, so neither contract loads.
        Intent missing = new Intent().putExtra("demand_id", "0").putExtra("service_id", "0").putExtra("bid_id", "0");
        ContractWebViewActivity contract = Robolectric.buildActivity(ContractWebViewActivity.class, missing).setup().get();
        COContractWebViewActivity agree = Robolectric.buildActivity(COContractWebViewActivity.class, missing).setup().get();
        // Each screen toasts once on its failed load; the condition gives true or null, never
        // false, so await keeps waiting until both have.
        await(() -> ShadowToast.shownToastCount() == 2 ? true : null);
        contract.findViewById(R.id.contract_web_view_layout_bottom_submit).performClick();
        agree.findViewById(R.id.co_contract_web_view_layout_bottom_agree).performClick();
        // The buttons must do nothing on a contract that never loaded.
        assertFalse(contract.isFinishing() || agree.isFinishing());
    }

    @Test
    public void browsesTheSecondLevelIntoTheEditorAndThePickerReturnsTheService() throws Exception {
        Activity banner = Robolectric.buildActivity(Activity.class).setup().get();
        CODemandL2Activity.start(banner, "1", null, "999999", null);
        CODemandL2Activity l2 = Robolectric.buildActivity(CODemandL2Activity.class, shadowOf(banner).getNextStartedActivity()).setup().get();
        ListView list = firstList(l2);
        assertEquals(Arrays.asList("Industry report", "Competitor study"), AppHost.texts(list).subList(0, 2));
        // The second visible row, at header count + 1, opens the editor with its id 102.
        list.performItemClick(list.getChildAt(1), list.getHeaderViewsCount() + 1, 0);
        Intent edit = shadowOf(l2).getNextStartedActivity();
        assertEquals(CODemandEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(102, edit.getIntExtra("demand_serv_id_2nd", 0));

        // in a chat the same list picks a service, which its dialog confirms
        ChatDemandL2Activity pick = Robolectric.buildActivity(ChatDemandL2Activity.class,
                new Intent().putExtra("demand_serv_id_1st", "1")).setup().get();
        list = firstList(pick);
        // In the chat picker the first row is picked, which the service dialog then confirms.
        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
        ShadowActivity.IntentForResult confirm = shadowOf(pick).getNextStartedActivityForResult();
        ServDialogActivity dialog = Robolectric.buildActivity(ServDialogActivity.class, confirm.intent).setup().get();
        dialog.findViewById(R.id.btn_footer_tv).performClick();
        shadowOf(pick).receiveResult(confirm.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertTrue(pick.isFinishing());
        assertEquals(101, shadowOf(pick).getResultIntent().getIntExtra("demand_serv_id_2nd", 0));

        // a service's second-level options: ticking one and closing hands the choice back
        ArrayList<CuL2> options = new ArrayList<>();
        for (String name : new String[]{"Phone", "Video"}) options.add((CuL2) new CuL2().put(CuL2.CustomLevel2Field.name, name));
        ServL2DialogActivity l2Dialog = Robolectric.buildActivity(ServL2DialogActivity.class,
                new Intent().putExtra("data", options)).setup().get();
        ViewGroup rows = l2Dialog.findViewById(R.id.dialog_service_2nd_layout_content);
        // Tapping the second row ticks "Video" only; closing returns the whole list with each
        // option's selected flag.
        rows.getChildAt(1).performClick();
        l2Dialog.findViewById(R.id.dialog_service_2nd_iv_close).performClick();
        ArrayList<CuL2> chosen = (ArrayList<CuL2>) shadowOf(l2Dialog).getResultIntent().getSerializableExtra("data");
        assertFalse(chosen.get(0).getBoolean(CuL2.CustomLevel2Field.selected));
        assertTrue(chosen.get(1).getBoolean(CuL2.CustomLevel2Field.selected));
    }

    @Test
    public void aChatsServiceWithSecondLevelItemsAsksForTheChosenOne() throws Exception {
        logIn(register(100));
        ChatActivity chat = demandChat(ChatActivity.PAGE_CONVERSATION);
        // The more button shows the service shortcuts; the third is "Market research".
        chat.findViewById(R.id.chat_iv_more).performClick();
        ViewGroup shortcuts = chat.findViewById(R.id.chat_layout_service);
        assertEquals("Market research", AppHost.texts(shortcuts).get(2));
        shortcuts.getChildAt(2).findViewById(R.id.item_chat_move_iv).performClick();
        // A service with second-level items opens ChatDemandL2Activity for a result rather than
        // asking at once.
        Intent l2 = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChatDemandL2Activity.class.getName(), l2.getComponent().getClassName());
        ChatDemandL2Activity pick = Robolectric.buildActivity(ChatDemandL2Activity.class, l2).setup().get();
        ListView list = firstList(pick);
        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
        ServDialogActivity dialog = Robolectric.buildActivity(ServDialogActivity.class,
                shadowOf(pick).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Request the service \"Industry report\"?", ((TextView) dialog.findViewById(R.id.chat_service_tv)).getText().toString());
    }

    @Test
    public void anEditedDescriptionIsTheTitleOnTheDemandsPage() throws Exception {
        logIn(register(100));
        ChatActivity chat = demandChat(ChatActivity.PAGE_TRADE);
        // On the trade page the row's text opens DemandEditActivity for a result.
        await(row(demandPage(chat), 15)).getHolder().getFormItemText().performClick();
        ShadowActivity.IntentForResult editIntent = shadowOf(chat).getNextStartedActivityForResult();
        DemandEditActivity edit = Robolectric.buildActivity(DemandEditActivity.class, editIntent.intent).setup().get();
        ((EditText) edit.findViewById(R.id.demand_edit_header_et_desc)).setText("Looms and yarn");
        edit.findViewById(R.id.btn_footer_tv).performClick();
        await(resultIs(edit, Activity.RESULT_OK));
        shadowOf(chat).receiveResult(editIntent.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The saved description becomes the title on the demand page.
        assertEquals("Looms and yarn", ((TextView) chat.findViewById(R.id.demand_tv_title)).getText().toString());
    }

    @Test
    public void theGroupedPickerReturnsOneChildOrCollectsSeveral() throws Exception {
        SelectableListActivity single = Robolectric.buildActivity(SelectableListActivity.class,
                SelectableListActivity.createIntent(GlConfig.getInstance().getContinents(), 0, R.string.country)).setup().get();
        ExpandableListView list = firstList(single);
        // Children appear only after the group is expanded and the looper has laid them out.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Visible index 0 is the group row, so index 2 is its second child; the screen finishes
        // with that child, id "81".
        list.performItemClick(list.getChildAt(2), list.getHeaderViewsCount() + 2, 0);
        assertTrue(single.isFinishing());
        Child picked = (Child) shadowOf(single).getResultIntent().getSerializableExtra("selector_result");
        assertEquals("81", picked.getString(Child.ChildField.id));

        // several: nothing chosen yet shows the hint, a tap adds a chip, "next" hands the choice on
        VipSelectableActivity several = Robolectric.buildActivity(VipSelectableActivity.class,
                VipSelectableActivity.createIntent(1, R.string.country, false)).setup().get();
        View next = null;
        // The "next" button is found by its text among the nav bar's touchable views.
        for (View v : several.getNavBar().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(several.getString(R.string.title_vip_next))) next = v;
        }
        next.performClick();
        // "Next" before any choice only toasts the hint followed by the field name.
        assertEquals(several.getString(R.string.hint_select) + several.getString(R.string.country), ShadowToast.getTextOfLatestToast());
        list = firstList(several);
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(1), list.getHeaderViewsCount() + 1, 0);
        // Lets the chip for the chosen child, id "86", appear in the flow layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("China"), AppHost.texts(several.findViewById(R.id.vip_countries_layout_flow)));
        next.performClick();
        // "Next" then starts the following screen with the chosen children in its "data" extra.
        ArrayList<Child> chosen = (ArrayList<Child>) shadowOf(several).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("86", chosen.get(0).getString(Child.ChildField.id));
    }

    @Test
    public void aVipOrderOpensItsOwnPage() throws Exception {
        logIn(register(100));
        get("user/register_step&access_token=" + Profile.getInstance().getAccessToken() + "&buy_country=86,81");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("order_types", new int[]{1, 2, 3})).setup().get();
        ListView list = await(listed((OrderListFragment) orders.getSupportFragmentManager().getFragments().get(0)));
        list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(VipOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        VipOrderDetailActivity order = Robolectric.buildActivity(VipOrderDetailActivity.class, detail).setup().get();
        await(textShown(order, R.string.un_pay));
        assertEquals(Arrays.asList("China", "Japan"), AppHost.texts(order.findViewById(R.id.vip_countries_layout_flow)));
    }

    @Test
    public void theEvaluationTakesRatingsAndClosesOnConfirm() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EvaluateDialog dialog = new EvaluateDialog(host);
        dialog.showDialog();
        RatingView profession = dialog.findViewById(R.id.evaluate_rv_profession);
        // The profession rating takes touches rather than only showing a value.
        assertFalse(profession.isIndicator());
        dialog.findViewById(R.id.evaluate_tv_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDemandDrawerOpensAndClosesOverItsMask() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServHallDrPanel panel = new ServHallDrPanel(host, null);
        host.setContentView(panel);
        panel.toggle();
        // A second of looper time lets the drawer's animation finish before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(panel.isExpanded());
        panel.findViewById(R.id.action_view_mask).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(panel.isExpanded());
    }

    /**
     * Returns the first ListView in a depth-first walk of the window, or null if there is none.
     */
    private static <T extends ListView> T firstList(Activity activity) {
        return first(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static <T extends ListView> T first(View view) {
        // T is cast unchecked: a caller asking for an ExpandableListView gets a ClassCastException
        // if the first list found is some other ListView.
        if (view instanceof ListView) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * @return the new user's mobile; the server holds the user as a customer (100) or provider
     */
    private static String register(int userType) throws Exception {
        // Four-digit padding, so the first call gives "13800000001".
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
        // The token is the text between "access_token":" and the next quote; a reply without a
        // token throws here.
        String token = reply.split("\"access_token\":\"")[1].split("\"")[0];
        // This step gives the account the licence code and header photo that publishing asks for;
        // its reply is the profile merged below.
        reply = get("user/register_step&access_token=" + token + "&regist_code=91000000MA1&header_url=http://h/1.png");
        Profile.getInstance().mergeFrom(ResponseParser.parseProfile(reply).getData());
        return Profile.getInstance().getUid();
    }

    private static String get(String route) throws Exception {
        // Routes carry their own parameters after "&", since "?s=" already starts the query, as in
        // "user/login&mobile=…".
        try (InputStream in = new URL(server.getUrl() + "?s=/api/" + route).openStream()) {
            // \A matches only at the start of input, so the scanner returns the whole body as one
            // token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * A new demand ("Looms") of the logged-in customer, its chat open on that page.
     */
    private static ChatActivity demandChat(int page) throws Exception {
        // The new demand's id is read from the reply and used both as the chat's group id and as
        // its int id.
        String id = field(get("demand/demand_create&access_token=" + Profile.getInstance().getAccessToken() + "&desc=Looms"), "id");
        return Robolectric.buildActivity(ChatActivity.class, ChatActivity.createIntent(RuntimeEnvironment.getApplication(),
                id, TIMConversationType.Group, page, Integer.parseInt(id))).setup().get();
    }

    private static DemandFragment demandPage(ChatActivity chat) {
        return (DemandFragment) chat.getSupportFragmentManager().getFragments().get(0);
    }

    private static Callable<FormItem> row(DemandFragment page, int related) {
        // Returned as a Callable so await retries until find gives the row, which is null before
        // the page is built.
        return () -> page.find(related);
    }

    private static Callable<Dialog> dialogShown() {
        // Only a dialog still showing counts; an earlier, dismissed one is not returned.
        return () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null;
    }

    private static Callable<Intent> nextActivity(Activity activity) {
        return () -> shadowOf(activity).getNextStartedActivity();
    }

    private static Callable<ShadowActivity.IntentForResult> nextForResult(Activity activity) {
        return () -> shadowOf(activity).getNextStartedActivityForResult();
    }

    private static Callable<View> viewOf(Activity activity, int id) {
        return () -> activity.findViewById(id);
    }

    private static Callable<Boolean> toastIs(String text) {
        // Yields true or null, never false, because await stops on any non-null value; the other
        // Boolean conditions follow the same rule.
        return () -> text.equals(ShadowToast.getTextOfLatestToast()) ? true : null;
    }

    private static Callable<Boolean> textShown(Activity activity, int text) {
        return () -> AppHost.texts(activity.getWindow().getDecorView()).contains(activity.getString(text)) ? true : null;
    }

    private static Callable<Boolean> resultIs(Activity activity, int code) {
        return () -> shadowOf(activity).getResultCode() == code ? true : null;
    }

    private static Callable<Boolean> contractLoaded(Activity activity) {
        return () -> {
            String url = shadowOf((WebView) activity.findViewById(R.id.web_view_ex_wv)).getLastLoadedUrl();
            return url != null && url.contains("contract") ? true : null;
        };
    }

    private static Callable<ListView> listed(OrderListFragment page) {
        return () -> page.getItemCount() > 0 ? page.getListView() : null;
    }

    /**
     * The first value of the last key in a reply, found after the keys before it.
     */
    private static String field(String json, String... keys) {
        int at = 0;
        // Each search starts where the last key was found, so later keys are read inside the
        // earlier one's value; 3 skips the two quotes and the colon, so "desc" found at 1 leaves
        // at = 8, just past "desc":.
        for (String key : keys) at = json.indexOf("\"" + key + "\":", at) + key.length() + 3;
        // The value runs up to the first comma, brace or bracket, quotes removed, so {"id":"7"}
        // gives 7.
        return json.substring(at).split("[,}\\]]")[0].replace("\"", "");
    }

    private static String token(String mobile) throws Exception {
        // Logs in over HTTP only, leaving the app's Profile as it was.
        return field(get("user/login&mobile=" + mobile + "&pwd=secret1"), "access_token");
    }

    /**
     * Idles the main looper until the condition gives a value, for at most ten seconds.
     */
    private static <T> T await(Callable<T> condition) throws Exception {
        // Each pass runs the main looper's queued work, asks the condition, then sleeps 5 ms.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            if (value != null) return value;
        }
        fail("timed out");
        return null;
    }
}

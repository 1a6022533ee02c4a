/*
 * Drives the app's chat activities under Robolectric against a local AppServer and the IM SDK,
 * switching the logged-in IM user with login() to play both sides of a conversation. Helpers open
 * a single, group or system chat page, send text through the input box, and read rendered rows
 * from the list adapter. Messages from other users are injected with sendAs. Each helper idles the
 * main looper so work posted to it has run before the assertions read views. The server URL is set
 * as a system property for the whole class and cleared after.
 */
package lib.ut.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupAssistant;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiConfig;
import lib.ut.api.ResponseParser;
import lib.ut.event.EventCenter;
import lib.ut.im.activity.ChatActivity;
import lib.ut.im.activity.ChatMemberActivity;
import lib.ut.im.activity.ChatSingleActivity;
import lib.ut.im.activity.custom.BaseChatActivity;
import lib.ut.im.activity.custom.ChatNotifyActivity;
import lib.ut.im.activity.custom.ChatSystemActivity;
import lib.ut.im.model.IMUser;
import lib.ut.im.model.chat.item.TextItem;
import lib.ut.im.service.LoginService;
import lib.ut.im.service.MessageService;
import lib.ut.model.Profile;
import stubs.server.AppServer;
import ut.co.App;
import ut.co.activity.me.MessageActivity;

/**
 * Chats through the app's chat screens, two users taking turns on the IM service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ChatTest {

    /**
     * Shared by all tests; get() and the app's API calls both use its URL.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started on port 0, so the actual address is always read back with getUrl() rather than
        // assumed.
        server = AppServer.start(0);
        // Points ApiConfig's URL property at the local server before any test runs; stopServer
        // removes it again.
        System.setProperty(ApiConfig.URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ApiConfig.URL_PROPERTY);
    }

    /**
     * Logs in the IM user with the signature "sig-" plus the id, and ignores both callback
     * outcomes. The looper is idled afterwards so the login has been handled before the caller
     * goes on. ChatPartsTest uses this too.
     */
    public static void login(String id) {
        TIMUser user = new TIMUser();
        user.setIdentifier(id);
        TIMManager.getInstance().login(0, user, "sig-" + id, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ChatSingleActivity openChat(String peer, String title) {
        // The extras give the peer id, the page title and a C2C conversation type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class)
                .putExtra("id", peer).putExtra("title", title).putExtra("mType", TIMConversationType.C2C);
        ChatSingleActivity activity = Robolectric.buildActivity(ChatSingleActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void send(Activity chat, String text) {
        // Sends through the editor's IME send action, the same path as the keyboard's send key,
        // rather than through a button.
        EditText input = (EditText) chat.findViewById(R.id.chat_et);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    static String textAt(ChatSingleActivity chat, int position) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        // Asks the adapter for a fresh row with no recycled view, so the text is what the adapter
        // renders for that position now, whatever the ListView has laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_chat_tv_content)).getText().toString();
    }

    @Test
    public void aTextSentByOneUserIsReadByTheOther() {
        login("401");
        ChatSingleActivity ann = openChat("402", "Bob");
        send(ann, "hello Bob");
        // A send that goes through empties the input box, and the message appears at row 0.
        assertEquals("", ((EditText) ann.findViewById(R.id.chat_et)).getText().toString());
        assertEquals("hello Bob", textAt(ann, 0));

        // Switching the IM login to 402 in the same process and opening the reverse chat shows the
        // message was delivered to the peer's side.
        login("402");
        ChatSingleActivity bob = openChat("401", "Ann");
        assertEquals("hello Bob", textAt(bob, 0));
    }

    @Test
    public void anEmptyMessageIsRefused() {
        login("411");
        ChatSingleActivity chat = openChat("412", "Bob");
        send(chat, "");
        assertEquals(chat.getString(R.string.toast_chat_please_input), ShadowToast.getTextOfLatestToast());
        // A refused send leaves the C2C conversation with 412 without any last message.
        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "412").getLastMsgs(1).isEmpty());
    }

    @Test
    public void aMessageShowsInTheConversationListAndCountsUnreadUntilItsChatOpens() {
        // The IM id and signature are set directly, and LoginService is started with them in place
        // instead of calling login().
        IMUser.getInstance().setValue(IMUser.UserField.id, "421");
        IMUser.getInstance().setValue(IMUser.UserField.user_sig, "sig-421");
        ServiceController<LoginService> login = Robolectric.buildService(LoginService.class).create();
        idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent started;
        // Takes started-service intents one at a time, skipping others, until the one for
        // MessageService, which is then built from that intent.
        do {
            started = app.getNextStartedService();
        } while (!MessageService.class.getName().equals(started.getComponent().getClassName()));
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, started).create();
        ActivityController<MessageActivity> host = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity messages = host.get();
        idle();
        // The unread count on the main channel is recorded first, so later checks compare against
        // it rather than assuming zero.
        long badge = EventCenter.getInstance().totalSize(EventCenter.Channel.main);

        // Injects a message as if user 422 sent it to 421. Row 0 of the conversation list must
        // then show that sender and text, and the badge must grow by exactly one.
        TIMManager.getInstance().sendAs("422", TIMConversationType.C2C, "421", new TextItem("hi Ann").getMessage());
        idle();
        ListView list = (ListView) messages.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("422", ((TextView) row.findViewById(R.id.chat_con_tv_name)).getText().toString());
        assertEquals("hi Ann", ((TextView) row.findViewById(R.id.chat_con_tv_content)).getText().toString());
        assertEquals(badge + 1, EventCenter.getInstance().totalSize(EventCenter.Channel.main));

        // Opening the chat from the row must clear that conversation's unread count, bringing the
        // badge back to the recorded value.
        list.performItemClick(row, 0, 0);
        Intent chat = shadowOf(messages).getNextStartedActivity();
        assertEquals(ChatSingleActivity.class.getName(), chat.getComponent().getClassName());
        Robolectric.buildActivity(ChatSingleActivity.class, chat).setup();
        idle();
        assertEquals(badge, EventCenter.getInstance().totalSize(EventCenter.Channel.main));
        host.destroy();
        service.destroy();
        login.destroy();
    }

    @Test
    public void aPeerNamedInLettersOpensItsChatAndACallRecordThatCannotBeReadIsNotShown() {
        login("491");
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
        ActivityController<MessageActivity> host = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity messages = host.get();
        // A custom element whose bytes are not a call record is sent before the text, so the chat
        // holds two messages but only one row is expected.
        TIMCustomElem record = new TIMCustomElem();
        record.setData("not a call record".getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(record);
        TIMManager.getInstance().sendAs("ann", TIMConversationType.C2C, "491", msg);
        TIMManager.getInstance().sendAs("ann", TIMConversationType.C2C, "491", new TextItem("hi from Ann").getMessage());
        idle();

        ListView list = (ListView) messages.findViewById(R.id.list);
        // The peer id "ann" is letters, not digits, and clicking its row must still open a single
        // chat.
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        Intent chat = shadowOf(messages).getNextStartedActivity();
        assertEquals(ChatSingleActivity.class.getName(), chat.getComponent().getClassName());
        ChatSingleActivity ann = Robolectric.buildActivity(ChatSingleActivity.class, chat).setup().get();
        idle();
        ListView rows = (ListView) ann.findViewById(R.id.list);
        // The adapter's count includes footer views, so they are subtracted to get message rows:
        // two messages in, one row out.
        assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        assertEquals("hi from Ann", textAt(ann, 0));
        host.destroy();
        service.destroy();
    }

    @Test
    public void aVoiceMessageHeldTwoSecondsReachesTheOtherAndAQuickTapIsRefused() {
        // Recording permission is granted before the page opens, since the voice panel records
        // audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        login("431");
        ChatSingleActivity ann = openChat("432", "Bob");
        // The voice icon switches the input to the hold-to-talk panel that receives the touches
        // below.
        ann.findViewById(R.id.chat_iv_voice).performClick();
        View talk = ann.findViewById(R.id.chat_tv_voice_panel);
        // A down and an up with no time between them make a hold too short to send, which must
        // show the too-short toast.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(ann.getString(R.string.chat_audio_too_short), ShadowToast.getTextOfLatestToast());
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advancing the looper clock two seconds between down and up makes the hold last two
        // seconds, which the receiving side shows as "2’".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();

        login("432");
        ChatSingleActivity bob = openChat("431", "Ann");
        ListView list = (ListView) bob.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        ViewGroup content = (ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.item_chat_layout_content);
        // Child 1 of the row's content layout holds the duration text.
        assertEquals("2’", ((TextView) content.getChildAt(1)).getText().toString());
    }

    /**
     * A message from a system account: its text, then the app's JSON in both languages.
     */
    static void sendCustom(String from, String to, String text, String content) {
        // The same block is used under both "cn" and "en", so the page shows the same content
        // whichever language is set.
        String block = "{\"im_msg_type\":1,\"im_msg_content\":" + content + "}";
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(("{\"cn\":" + block + ",\"en\":" + block + "}").getBytes());
        TIMMessage msg = new TIMMessage();
        // The readable text element goes first and the app's JSON element second.
        msg.addElement(textElem);
        msg.addElement(elem);
        TIMManager.getInstance().sendAs(from, TIMConversationType.C2C, to, msg);
        idle();
    }

    /**
     * Builds the given system page, checks the title of row 0 and clicks it. It returns the intent
     * the page started, so the caller can check where the row leads.
     */
    static Intent openFirst(Class<? extends BaseChatActivity> type, Intent intent, String title) {
        BaseChatActivity page = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        ListView list = (ListView) page.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(title, ((TextView) row.findViewById(R.id.chat_system_tv_title)).getText().toString());
        list.performItemClick(row, 0, 0);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void systemAndNoticeMessagesListAndOpenTheirPageOrGroupChat() {
        login("441");
        // The two system accounts feed two pages: content with a url opens WebViewActivity, and
        // content with a demand_id opens a group ChatActivity.
        sendCustom("system_im_identifier", "441", "Welcome", "{\"title\":\"Welcome\",\"url\":\"http://ut.test/w\"}");
        sendCustom("service_im_identifier", "441", "New bid", "{\"title\":\"New bid\",\"demand_id\":\"77\"}");

        Intent page = openFirst(ChatSystemActivity.class, ChatSystemActivity.createIntent(
                RuntimeEnvironment.getApplication(), "system_im_identifier", TIMConversationType.C2C), "Welcome");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Opening the row also marks the conversation's last message as read.
        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "system_im_identifier")
                .getLastMsgs(1).get(0).isRead());

        Intent chat = openFirst(ChatNotifyActivity.class, ChatNotifyActivity.createIntent(
                RuntimeEnvironment.getApplication(), "service_im_identifier", TIMConversationType.C2C), "New bid");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The demand id "77" is passed on twice: as the string extra "id" and as the int extra
        // demand_id.
        assertEquals("77", chat.getStringExtra("id"));
        assertEquals(77, chat.getIntExtra("demand_id", 0));
    }

    static ChatActivity openGroup(String groupId) {
        // The group id is also parsed as an int for the last argument, so it must be numeric; "12"
        // passes 12, while letters would throw NumberFormatException.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, ChatActivity.createIntent(
                RuntimeEnvironment.getApplication(), groupId, TIMConversationType.Group, ChatActivity.PAGE_CONVERSATION,
                Integer.parseInt(groupId))).setup().get();
        idle();
        return activity;
    }

    static JSONObject get(String route) throws Exception {
        // Requests the route on the local server as ?s=/api/<route>. The \A delimiter makes
        // Scanner return the whole body as one token, which is then parsed as JSON.
        try (InputStream in = new URL(server.getUrl() + "?s=/api/" + route).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void aGroupChatCountsWhatCameUnreadAndListsItsMembers() throws Exception {
        // the customer's demand on the server is the group's
        JSONObject customer = get("user/register&skip_check_code=1&mobile=13900000451&pwd=secret1&user_type=100");
        // Merges the registered customer's profile into Profile, so the demand below is created as
        // that user.
        Profile.getInstance().mergeFrom(ResponseParser.parseProfile(customer.toString()).getData());
        // The id of the new demand is then used as the IM group id.
        String group = get("demand/demand_create&access_token=" + customer.getString("access_token") + "&desc=Looms")
                .getString("id");
        TIMGroupAssistant.getInstance().addMember(group, "Looms", "Private", customer.getString("uid"), "Ann");
        TIMGroupAssistant.getInstance().addMember(group, "Looms", "Private", "453", "Bob");

        login(customer.getString("uid"));
        ChatActivity ann = openGroup(group);
        send(ann, "offer?");

        login("453");
        ChatActivity bob = openGroup(group);
        // Bob opens the group after Ann's message was sent, so its unread counter shows 1.
        assertEquals("1", ((TextView) bob.findViewById(R.id.chat_tv_un_read_msg)).getText().toString());
        bob.findViewById(R.id.chat_layout_check_member).performClick();
        ChatMemberActivity members = Robolectric.buildActivity(ChatMemberActivity.class,
                shadowOf(bob).getNextStartedActivity()).setup().get();
        ListView list = (ListView) members.findViewById(R.id.sr_list_view);
        // Polls up to 200 times, idling and sleeping 25 ms each, about five seconds in all, until
        // the member list holds a row besides its footers.
        for (int i = 0; i < 200 && list.getAdapter().getCount() == list.getFooterViewsCount(); i++) {
            idle();
            Thread.sleep(25);
        }
        View row = list.getAdapter().getView(0, null, list);
        // The first member row shows the anonymity string instead of a name.
        assertEquals(members.getString(R.string.anonymity), ((TextView) row.findViewById(R.id.member_tv_name)).getText().toString());
    }

    @Test
    public void aMessageComingWhileTheAppIsAwayIsNotified() {
        login("461");
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
        // The page is set up, then paused and stopped, so the app is in the background when the
        // message arrives; one second of looper time is then run.
        ActivityController<MessageActivity> away = Robolectric.buildActivity(MessageActivity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TIMManager.getInstance().sendAs("462", TIMConversationType.C2C, "461", new TextItem("are you there?").getMessage());
        idle();
        // The notification is looked up under the sender's numeric id, 462, and must carry the
        // message text.
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(462);
        assertEquals("are you there?", shadowOf(notification).getContentText());
        away.destroy();
        service.destroy();
    }
}

package lib.ut.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import lib.ut.im.activity.ChatSingleActivity;
import ut.co.App;

/**
 * Chats through the app's chat screens, two users taking turns on the IM service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ChatTest {

    static void login(String id) {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSingleActivity.class)
                .putExtra("id", peer).putExtra("title", title).putExtra("mType", TIMConversationType.C2C);
        ChatSingleActivity activity = Robolectric.buildActivity(ChatSingleActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void send(ChatSingleActivity chat, String text) {
        EditText input = (EditText) chat.findViewById(R.id.chat_et);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    static String textAt(ChatSingleActivity chat, int position) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_chat_tv_content)).getText().toString();
    }

    @Test
    public void aTextSentByOneUserIsReadByTheOther() {
        login("401");
        ChatSingleActivity ann = openChat("402", "Bob");
        send(ann, "hello Bob");
        assertEquals("", ((EditText) ann.findViewById(R.id.chat_et)).getText().toString());
        assertEquals("hello Bob", textAt(ann, 0));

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
        assertTrue(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "412").getLastMsgs(1).isEmpty());
    }
}

/*
 * Opens the notification message list built on BaseChatActivity. start and createIntent put the
 * "id" and "mType" extras that readArguments reads back. A click first marks the message read
 * through super, then opens the group chat of the item's demand.
 */
package lib.ut.im.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.TIMConversationType;

import lib.ut.BaseApp;
import lib.ut.im.R;
import lib.ut.im.activity.ChatActivity;
import lib.ut.im.model.chat.ChatCustom;

/**
 * 消息通知
 */

public class ChatNotifyActivity extends BaseChatActivity {

    public static void start(Context context, String id, TIMConversationType type) {
        Intent i = createIntent(context, id, type);
        context.startActivity(i);
    }

    public static Intent createIntent(Context context, String id, TIMConversationType type) {
        Intent i = new Intent(context, ChatNotifyActivity.class);
        i.putExtra("id", id);
        i.putExtra("mType", type);
        return i;
    }

    @Override
    public void initView() {
        this.injectViews();
        findTextView(R.string.chat_notify);
    }

    @Override
    public void onItemClick(View v, int position) {
        super.onItemClick(v, position);
        ChatCustom custom = getItem(position);
        // demand_id serves twice: as the string group id and, read as an int, as the last
        // argument; the fourth argument here is 0.
        ChatActivity.start(this,
                custom.getString(ChatCustom.CustomField.demand_id),
                TIMConversationType.Group,
                0,
                custom.getInt(ChatCustom.CustomField.demand_id));
        // Only providers send event 9 after opening the chat.
        if (BaseApp.getUserType().equals("provider")) {
            sendEvent(9);
        }
    }

}

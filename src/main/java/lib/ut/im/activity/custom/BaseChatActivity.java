/*
 * Shows the custom-element messages of one IM conversation as a list of ChatCustom items.
 * readArguments builds the conversation from the "id" and "mType" intent extras, and init and
 * pull-to-refresh then fetch its messages through loadMessages into processMessages. Clicking an
 * unread item marks the conversation read up to that message and notifies the chat event channel.
 * On finish, a main activity is launched by class name when the host for the user's type is not
 * running.
 */
package lib.ut.im.activity.custom;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.List;

import lib.ut.BaseApp;
import lib.app.activity.base.GenericActivity;
import lib.ut.activity.base.tabs.CreatedTabActivity;
import lib.ut.activity.base.tabs.TabbedBaseActivity;
import lib.ut.event.EventCenter;
import lib.ut.im.adapter.ChatSystemAdapter;
import lib.ut.im.model.chat.ChatCustom;
import lib.ys.Logger;
import lib.adapter.BaseListAdapter;
import lib.ys.adapter.interfaces.WidgetAdapter;

/**
 * 系统消息类型聊天
 */

public abstract class BaseChatActivity extends GenericActivity<ChatCustom> {

    /**
     * Resolved once in readArguments; loadMessages and onItemClick dereference it, so
     * readArguments must run before init.
     */
    private TIMConversation conversation;
    private String conversationId;
    private TIMConversationType conversationType;

    @Override
    public WidgetAdapter getAdapter() {
        return createAdapter();
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new ChatSystemAdapter();
    }

    @Override
    public void readArguments() {
        conversationId = getIntent().getStringExtra("id");
        // The type arrives as a serializable extra, so it must be put with the same "mType" key
        // the start helpers use.
        conversationType = (TIMConversationType) getIntent().getSerializableExtra("mType");
        conversation = TIMManager.getInstance().getConversation(conversationType, conversationId);
    }

    @Override
    public void init() {
        super.init();
        loadMessages(null);
    }

    /**
     * A null lastMessage loads from the newest message and clears the list on success; a non-null
     * one anchors the fetch at that message and appends.
     */
    public void loadMessages(@Nullable TIMMessage lastMessage) {
        // The state is 1 while the request runs, 2 on error and 0 once the list is filled.
        setState(1);
        // Asks for up to 9999 messages in one call, so no further paging is done here.
        conversation.getMessage(9999, lastMessage, new TIMValueCallBack() {

            @Override
            public void onSuccess(Object o) {
                // The callback is raw, so the result arrives as Object and is cast to the message
                // list.
                onMessagesLoaded((List<TIMMessage>) o);
            }

            @Override
            public void onError(int i, String s) {
                Logger.error(BaseChatActivity.this.TAG, "get getMessage error" + s);
                // On error the list keeps whatever it held before; only the state changes.
                BaseChatActivity.this.setState(2);
            }

            public void onMessagesLoaded(List<TIMMessage> msgs) {
                // A load from the newest message replaces the list, so a reload shows each item once.
                if (lastMessage == null) BaseChatActivity.this.getData().clear();
                BaseChatActivity.this.processMessages(msgs);
                BaseChatActivity.this.setState(0);
            }
        });
    }

    /**
     * One message can carry several elements; each custom element that ChatCustom.parse accepts
     * becomes its own item linked to its message, and other elements or null parses are skipped.
     */
    public void processMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);

                if (elem.getType() == TIMElemType.Custom) {
                    ChatCustom custom = ChatCustom.parse(((TIMCustomElem) elem).getData());
                    if (custom != null) {
                        custom.setMessage(msg);
                        addItem(custom);
                    }
                }
            }
        }
        // The adapter is notified once per batch rather than per added item.
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadMessages(null);
    }

    @Override
    public void onItemClick(View v, int position) {
        TIMMessage msg = getItem(position).getMessage();
        // Clicks on already-read messages change nothing here, though subclasses still act on them
        // after calling super.
        if (!msg.isRead()) {
            conversation.setReadMessage(msg);
            notifyDataSetChanged();
            // Listeners on the chat channel are told only when the read state actually changed.
            EventCenter.getInstance().notifyListeners(EventCenter.Channel.chat);
        }
    }

    @Override
    public void finish() {
        // The activity is finished first; the launches below only start a new screen behind it.
        super.finish();
        // For a provider with no tabbed host alive, the main activity class is chosen by package
        // name; a customer without a created tab host always gets MainCalcActivity. Other user
        // types launch nothing.
        if (BaseApp.getUserType().equals("provider") && !TabbedBaseActivity.isAlive()) {
            Intent i = new Intent();
            if (getPackageName().equals("yt.co.app"))
                i.setClassName(getPackageName(), "ut.co.activity.MainCalcActivity");
            else
                i.setClassName(getPackageName(), "ut.biz.activity.MainActivity");
            startActivity(i);
        } else if (BaseApp.getUserType().equals("customer") && !CreatedTabActivity.isCreated()) {
            Intent i = new Intent();
            i.setClassName(getPackageName(), "ut.co.activity.MainCalcActivity");
            startActivity(i);
        }
    }
}

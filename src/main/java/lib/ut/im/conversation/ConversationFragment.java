/*
 * Lists the user's non-system IM conversations, one item per peer built from its latest message.
 * loadConversations walks every stored conversation at start and on event 7, and
 * addOrUpdateConversation replaces any equal item so each peer appears once, keeping the list
 * sorted. Incoming messages arrive through ItemDispatcher, list-wide changes through EventCenter
 * events and the chat channel. Each listed Conversation is registered on the chat channel and
 * unregistered when replaced; the dispatcher and event listeners added in registerListeners are
 * removed in onDestroy.
 */
package lib.ut.im.conversation;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.Collections;
import java.util.List;

import lib.av.activity.AVActivity;
import lib.ut.demand.base.BaseDataFragment;
import lib.ut.event.EventCenter;
import lib.ut.im.IMManager;
import lib.ut.im.R;
import lib.ut.im.activity.ChatActivity;
import lib.ut.im.activity.ChatSingleActivity;
import lib.ut.im.activity.custom.ChatNotifyActivity;
import lib.ut.im.activity.custom.ChatSystemActivity;
import lib.ut.im.adapter.ChatConItemAdapter;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.Conversation;
import lib.ut.im.model.chat.item.AvItem;
import lib.ut.im.model.chat.item.ChatItem;
import lib.ut.im.model.chat.item.ChatItemFactory;
import lib.ut.im.model.dispatch.DispatchCallback;
import lib.ut.im.model.dispatch.ItemDispatcher;
import lib.ut.im.helper.ChatMessageUtil;
import lib.ut.util.UiUtils;
import lib.ys.Logger;
import lib.adapter.BaseListAdapter;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.util.DeviceInfo;

/**
 * 聊天-会话列表
 */
public class ConversationFragment extends BaseDataFragment<Conversation> implements EventCenter.Listener, DispatchCallback {

    /**
     * Controls whether initView sets the host activity title; disableFirstLoad clears it.
     */
    private boolean firstLoad = true;

    @Override
    public WidgetAdapter getAdapter() {
        return createAdapter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.list_layout_no_divider;
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new ChatConItemAdapter();
    }

    @Override
    public void registerListeners() {
        ItemDispatcher.getInstance().register(this);
        EventCenter.getInstance().addListener(this);
    }

    @Override
    public void initView() {
        if (firstLoad)
            getHostActivity().setTitle(R.string.main_tab_communication);
    }

    @Override
    public void init() {
        super.init();
        // The state reflects connectivity, but the stored conversations are loaded either way.
        if (DeviceInfo.isNetworkConnected())
            showState(1);
        else
            setState(2);

        loadConversations();
        // Chat channel listeners are notified after the initial load so they see the filled list.
        EventCenter.getInstance().notifyListeners(EventCenter.Channel.chat);
    }

    private void loadConversations() {
        TIMManager timManager = TIMManager.getInstance();
        TIMConversation conversation;
        long conversationCount = timManager.getConversationCount();
        Logger.debug(TAG, "get " + conversationCount + " conversations");

        // The index is a long to match getConversationCount.
        for (long i = 0; i < conversationCount; ++i) {
            conversation = timManager.getConversationByIndex(i);

            // system message skip.
            if (conversation.getType() == TIMConversationType.System)
                continue;

            // Only the newest message is needed; conversations with no messages are left out of
            // the list.
            List<TIMMessage> list = conversation.getLastMsgs(1);
            if (list == null || list.isEmpty())
                continue;

            TIMMessage timMessage = list.get(0);
            addOrUpdateConversation(timMessage);

            // open the call screen for a pending invite
            if (!AVActivity.isRunning()) {
                ChatItem chatItem = ChatItemFactory.create(timMessage);
                if (chatItem instanceof AvItem) {
                    AvItem info = (AvItem) chatItem;
                    Signal signal = info.getSignal();
                    if (signal != null && signal.getInt(Signal.SignalKey.live_type) == 0) {
                        if (signal.getInt(Signal.SignalKey.video_type) == 1)
                            AVActivity.start(getContext(), ChatMessageUtil.buildAVInfo(signal), 1);
                        else
                            AVActivity.start(getContext(), ChatMessageUtil.buildAVInfo(signal), 3);
                    }
                }
            }
        }
        // Runs after the loop even when there are no conversations, so the empty view can show.
        setState(0);
    }

    @Override
    public void onItemClick(View v, int position) {
        Conversation conversation = getItem(position);
        String id = conversation.getPeer();
        Logger.debug(TAG, "onItemClick: id = " + id);

        // notifyId picks the notification to cancel: 100 for the system peer, 101 for the service
        // peer, otherwise the numeric peer id; for example peer "12345" cancels notification
        // 12345.
        int notifyId = 0;
        if (id.equals("system_im_identifier")) {
            notifyId = 100;
            ChatSystemActivity.start(getContext(), id, conversation.getType());
        } else if (id.equals("service_im_identifier")) {
            notifyId = 101;
            ChatNotifyActivity.start(getContext(), id, conversation.getType());
        } else if (conversation.getType() == TIMConversationType.C2C) {
            // C2C peers are taken as numeric ids; a non-numeric peer is logged and leaves notifyId
            // at 0, as in the group case below.
            try {
                notifyId = Integer.valueOf(id);
            } catch (Exception e) {
                Logger.error(TAG, "onItemClick", e);
            }
            ChatSingleActivity.start(getContext(), id, conversation.getName(), conversation.getIcon());
        } else {
            try {
                notifyId = Integer.valueOf(id);
            } catch (Exception e) {
                Logger.error(TAG, "onItemClick", e);
            }
            // Group chats get 1 as the fourth argument and the numeric id, or 0 when parsing
            // failed.
            ChatActivity.start(getContext(), id, conversation.getType(), 1, notifyId);
        }
        ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);//清除通知
    }

    /**
     * System conversations are ignored here as in loadConversations. An item equal to the new one
     * is removed and unregistered before the new item is added and registered, so the chat channel
     * never holds two entries for one peer.
     */
    private void addOrUpdateConversation(TIMMessage message) {
        if (message.getConversation().getType() != TIMConversationType.System) {
            Conversation conversation = new Conversation(message);

            Conversation dup = null;

            if (!isEmpty()) {
                for (Conversation item : getItems()) {
                    if (item.equals(conversation)) {
                        dup = item;
                        break;
                    }
                }
            }

            if (dup != null) {
                removeItem(dup);
                EventCenter.getInstance().unregister(EventCenter.Channel.chat, dup);
            }

            addItem(conversation);
            EventCenter.getInstance().register(EventCenter.Channel.chat, conversation);

            // Re-sorting after each insert puts the updated conversation in its place by
            // Conversation's natural order.
            Collections.sort(getItems());
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ItemDispatcher.getInstance().unregister(this);
        EventCenter.getInstance().removeListener(this);
    }

    @Override
    public void onDispatch(int type, Object data) {
        // Dispatch type 2 carries a TIMMessage and updates its conversation; type 1 only redraws.
        if (type == 2) {
            addOrUpdateConversation((TIMMessage) data);
        } else if (type == 1)
            refresh();
    }

    @Override
    public void onEvent(int type, Object data) {
        switch (type) {
            // Event 4 empties the list and resets all EventCenter state, including the
            // per-conversation registrations.
            case 4:
                clearItems();
                EventCenter.getInstance().resetAll();
                refresh();
                break;
            // Event 7 reloads from the stored conversations; existing items are replaced through
            // addOrUpdateConversation, not duplicated.
            case 7:
                loadConversations();
                break;
        }
    }

    @Override
    public void onDispatch(EventCenter.Channel channel) {
        if (channel == EventCenter.Channel.chat) {
            refresh();
        }
    }

    @Override
    public View getEmptyView() {
        return UiUtils.createEmptyView(R.mipmap.ic_empty_msg, R.string.empty_tip_msg);
    }

    @Override
    public boolean onRefresh() {
        // When the base refresh declines, the fragment shows state 1 and starts the IM login
        // service instead, returning false.
        if (!super.onRefresh()) {
            setState(1);
            IMManager.getInstance().startLoginService();
            return false;
        }
        return true;
    }

    public void disableFirstLoad(boolean disableFirstLoad) {
        this.firstLoad = false;
    }
}

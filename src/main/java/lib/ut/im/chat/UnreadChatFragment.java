package lib.ut.im.chat;

import android.view.View;
import android.widget.TextView;

import com.tencent.TIMMessage;

import java.util.List;

import lib.ut.event.EventCenter;
import lib.ut.im.R;
import lib.ut.im.activity.ChatMemberActivity;

/**
 * 带有未读消息功能的对话
 */
public class UnreadChatFragment extends BaseChatFragment {

    protected long unreadCount;

    private TextView unreadTextView;

    private View checkMsgLayout;

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        unreadCount = conversation.getUnreadMessageNum();
    }

    @Override
    public int getContentHeaderViewId() {
        return R.layout.chat_header;
    }

    @Override
    public void findViews() {
        super.findViews();
        unreadTextView = (TextView) findViewById(R.id.chat_tv_un_read_msg);
        checkMsgLayout = findViewById(R.id.chat_layout_check_msg);
    }

    @Override
    protected int getPageSize() {
        // Loads at least MESSAGE_PAGE_SIZE messages, and every unread one if there are more, so
        // the jump to the first unread message has data. For example, 35 unread gives a page of
        // 35.
        if (unreadCount == 0 || unreadCount < MESSAGE_PAGE_SIZE) {
            return MESSAGE_PAGE_SIZE;
        } else {
            return (int) unreadCount;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.chat_layout_check_member) {
            ChatMemberActivity.start(getContext(), conversationId);
        } else if (id == R.id.chat_layout_check_msg) {
            if (unreadCount != 0) {
                // Jumps to the first unread row counted from the end, for example 50 items with 5
                // unread gives position 46; the +1 appears to offset the header row.
                scrollToPosition((int) (getItemCount() - unreadCount) + 1);
                updateUnreadCount(0);
                unreadCount = 0;
            }
        }
    }

    @Override
    protected void onMessageReceived() {
        unreadCount++;
        updateUnreadCount(unreadCount);
    }

    private void updateUnreadCount(long count) {
        unreadTextView.setText(String.valueOf(count));
        if (count == 0) {
            checkMsgLayout.setEnabled(false);
            // Reaching zero also clears the unread state on the server side.
            conversation.setReadMessage();
        } else {
            checkMsgLayout.setEnabled(true);
        }
    }

    private void refreshUnreadState() {
        if (unreadCount != 0) {
            // Posted so the list has laid out and the visible positions are current.
            post(new Runnable() {
                @Override
                public void run() {
                    if (getListView().getFirstVisiblePosition() != 0
                            && getListView().getLastVisiblePosition() - getHeaderCount() > unreadCount) {
                        unreadCount = 0;
                    }

                    updateUnreadCount(unreadCount);
                    EventCenter.getInstance().notifyListeners(EventCenter.Channel.chat);
                }
            });
        } else {
            EventCenter.getInstance().notifyListeners(EventCenter.Channel.chat);
        }
    }

    @Override
    public void appendMessages(List<TIMMessage> list) {
        super.appendMessages(list);
        refreshUnreadState();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnreadState();
    }
}

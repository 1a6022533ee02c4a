package lib.ut.im.chat;

import com.tencent.TIMMessage;

import java.util.List;

import lib.ut.event.EventCenter;

/**
 * 没有未读消息功能的对话
 */
public class DefaultChatFragment extends BaseChatFragment {

    @Override
    protected int getPageSize() {
        return MESSAGE_PAGE_SIZE;
    }

    @Override
    protected void onMessageReceived() {

    }

    @Override
    public void appendMessages(List<TIMMessage> list) {
        super.appendMessages(list);
        // Without an unread feature, every load marks the whole conversation read and refreshes
        // badge listeners.
        conversation.setReadMessage();
        EventCenter.getInstance().notifyListeners(EventCenter.Channel.chat);
    }

    @Override
    public void onResume() {
        super.onResume();
        conversation.setReadMessage();
        EventCenter.getInstance().notifyListeners(EventCenter.Channel.chat);
    }
}

/* Stand-in for the Tencent IM SDK (com.tencent.TIMConversation): one user's conversation with a peer
 * (a user or a group), holding that user's copy of each message, oldest first. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Fails unless the owner is the user logged in. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        manager.send(this, msg, callback, manager.isOnline(owner) ? 0 : TIMManager.ERR_NOT_LOGGED_IN);
    }

    /** Up to count messages older than lastMsg (or the newest ones when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> list = before(lastMsg == null ? messages.size() : messages.indexOf(lastMsg), count);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }

    public List<TIMMessage> getLastMsgs(long count) {
        return before(messages.size(), count);
    }

    private List<TIMMessage> before(int end, long count) {
        List<TIMMessage> list = new ArrayList<>();
        for (int i = end - 1; i >= 0 && list.size() < count; i--) {
            list.add(messages.get(i));
        }
        return list;
    }

    public long getUnreadMessageNum() {
        long count = 0;
        for (TIMMessage msg : messages) {
            if (!msg.isRead() && msg.status() != TIMMessageStatus.HasDeleted) {
                count++;
            }
        }
        return count;
    }

    /** Reports every message read. */
    public void setReadMessage() {
        setReadMessage(messages.isEmpty() ? null : messages.get(messages.size() - 1));
    }

    /** Reports msg and all before it read; a message not in this conversation changes nothing. */
    public void setReadMessage(TIMMessage msg) {
        for (int i = messages.indexOf(msg); i >= 0; i--) {
            messages.get(i).read = true;
        }
    }
}

/* Stand-in for the Tencent IM SDK (com.tencent.TIMMessage): a message and its elements. Each user
 * holds their own copy in their conversation; the copies share id, sender and time. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private TIMMessageOfflinePushSettings offlinePushSettings;
    TIMConversation conversation;
    String sender;
    long id;
    private long timestamp;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    boolean read;

    public void addElement(TIMElem elem) {
        elems.add(elem);
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public long getElementCount() {
        return elems.size();
    }

    /** The conversation that holds this copy; null until the message is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /** True for a message not sent yet, or one whose sender owns this copy. */
    public boolean isSelf() {
        return sender == null || conversation == null || sender.equals(conversation.owner);
    }

    public boolean isRead() {
        return read || isSelf();
    }

    public TIMMessageStatus status() {
        return status;
    }

    /** Seconds; sending sets the server's time. */
    public long timestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    /** Deletes this copy: it stays in the history marked HasDeleted. */
    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        return true;
    }

    public TIMUserProfile getSenderProfile() {
        return sender == null ? null : new TIMUserProfile(sender);
    }

    /** The sender's card in the group of a group message; null elsewhere or for a non-member. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        if (conversation == null || conversation.getType() != TIMConversationType.Group) {
            return null;
        }
        return TIMGroupAssistant.getInstance().memberInfo(conversation.getPeer(), sender);
    }

    List<TIMElem> elements() {
        return elems;
    }

    /** The copy that the receiver's conversation keeps. */
    TIMMessage copyFor(TIMConversation target) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.offlinePushSettings = offlinePushSettings;
        copy.conversation = target;
        copy.sender = sender;
        copy.id = id;
        copy.timestamp = timestamp;
        copy.status = TIMMessageStatus.SendSucc;
        return copy;
    }
}

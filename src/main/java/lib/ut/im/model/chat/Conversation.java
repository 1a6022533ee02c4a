/*
 * Wraps one IM conversation for a conversation list, built from its latest message. The
 * constructor keeps the SDK conversation plus a ChatItem made by ChatItemFactory, and that item
 * may be null. Title, icon and name are derived on demand from the item, using fixed identifiers
 * for system and service peers, group names from GroupManager, and profiles read from the last
 * message element's ext JSON. Equality and hashing use peer and type only, while ordering uses the
 * latest message time, newest first. The unread count also serves as the EventCenter payload size.
 */
package lib.ut.im.model.chat;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import lib.ut.event.EventCenter;
import lib.ut.im.R;
import lib.ut.im.model.ProfileElem;
import lib.ut.im.model.ProfileUnit;
import lib.ut.im.model.chat.item.ChatItem;
import lib.ut.im.model.chat.item.ChatItemFactory;
import lib.ut.im.model.group.GroupManager;
import lib.ys.Logger;
import lib.ys.util.StringUtils;
import lib.ys.util.res.ResourceHelper;

import org.json.JSONException;

/**
 * 表示消息管理器框中的每一条会话记录
 */
public class Conversation implements Comparable, EventCenter.Payload {
    private static final String TAG = Conversation.class.getSimpleName();

    private TIMConversation conversation;
    protected TIMConversationType type;
    protected String peer;
    protected String name;

    private ChatItem item;

    private String defaultTitle;

    /**
     * The message must belong to a conversation; type and peer are copied once here, and the
     * default title is loaded for getName to compare against.
     */
    public Conversation(TIMMessage message) {
        conversation = message.getConversation();
        item = ChatItemFactory.create(message);

        type = conversation.getType();
        peer = conversation.getPeer();

        defaultTitle = ResourceHelper.getString(R.string.chat_con_default_title);
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Only the first Custom element is considered. If it parses, its title field is returned even
     * when empty; if not, or if no Custom element exists, the item's summary is used, and an empty
     * string when the item is null.
     */
    public String getTitle() {
        if (item != null) {
            TIMMessage message = item.getMessage();
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem.getType() == TIMElemType.Custom) {
                    TIMCustomElem customElem = (TIMCustomElem) elem;
                    ChatCustom custom = ChatCustom.parse(customElem.getData());
                    return custom != null ?
                            custom.getString(ChatCustom.CustomField.title) : item.getSummary();
                }
            }
            return item.getSummary();
        } else {
            return "";
        }
    }

    /**
     * 返回图标的url
     */
    public String getIcon() {
        String url = null;
        if (peer.equals("system_im_identifier")) {
            url = "res:///" + R.drawable.conversation_ic_system;

        } else if (peer.equals("service_im_identifier")) {
            url = "res:///" + R.drawable.conversation_ic_notify;

        } else if (type == TIMConversationType.Group) {
            url = "res:///" + R.drawable.chat_con_icon_office;

        } else {
            ProfileUnit unit = getProfile();
            if (unit != null) {
                url = unit.getString(ProfileUnit.UnitField.header_url);
            }
            if (StringUtils.isEmpty(url)) {
                url = "res:///" + R.drawable.chat_con_icon_office;
            }
        }
        return url;
    }

    public String getName() {
        // The name is cached in the field and recomputed only while it is empty or still the
        // default title, so a group whose name was unknown is looked up again on the next call.
        if (StringUtils.isEmpty(name) || name.equals(defaultTitle)) {
            if (type == TIMConversationType.Group) {
                name = GroupManager.getInstance().getGroupName(peer);
                if (name.isEmpty()) {
                    name = defaultTitle;
                }

            } else if (peer.equals("system_im_identifier")) {
                name = ResourceHelper.getString(R.string.chat_system);

            } else if (peer.equals("service_im_identifier")) {
                name = ResourceHelper.getString(R.string.chat_notify);

            } else if (item != null) {
                ProfileUnit unit = getProfile();
                if (unit != null) {
                    name = unit.getString(ProfileUnit.UnitField.user_name);
                } else {
                    name = item.getSender();
                }
            }
        }
        return name;
    }

    /**
     * Reads ProfileElem JSON from the ext bytes of the last element when it is custom. Own
     * messages yield the receiver profile and received ones the sender profile, so the result
     * describes the other party. Parse failures are logged and give null.
     */
    private ProfileUnit getProfile() {
        if (item == null) {
            return null;
        }
        TIMMessage message = item.getMessage();
        TIMElem elem = message.getElement((int) (message.getElementCount() - 1));

        if (elem instanceof TIMCustomElem) {
            byte[] data = ((TIMCustomElem) elem).getExt();
            if (data != null) {
                String text = new String(data);

                ProfileElem profileElem = new ProfileElem();
                try {
                    profileElem.parseText(text);
                    if (message.isSelf()) {
                        return (ProfileUnit) profileElem.getObject(ProfileElem.ElemField.receiver_profile);
                    } else {
                        return (ProfileUnit) profileElem.getObject(ProfileElem.ElemField.sender_profile);
                    }

                } catch (JSONException e) {
                    Logger.error(TAG, "getName", e);
                }
            }
        }
        return null;
    }

    public long getUnreadCount() {
        return conversation == null ? 0 : conversation.getUnreadMessageNum();
    }

    public void markRead() {
        if (conversation != null) {
            conversation.setReadMessage();
        }
    }

    public long getLastTime() {
        return item == null ? 0 : item.getMessage().timestamp();
    }

    @Override
    public boolean equals(Object object) {
        // 对象有下面条件时，才认为每一条会话记录间相互相等。
        // 1. peer 相等；
        // 2. type 相等；
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        Conversation t = (Conversation) object;
        if (!peer.equals(t.peer)) {
            return false;
        }
        return type == t.type;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal conversations get equal hash
        // codes.
        int result = peer.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public int compareTo(Object object) {
        if (!(object instanceof Conversation)) {
            throw new ClassCastException();
        }
        // Newer first: with this at time 100 and the other at 200, steps is 100 and 1 is returned,
        // so this sorts after the other. The sign is taken instead of casting the long difference
        // to int.
        long steps = ((Conversation) object).getLastTime() - getLastTime();
        return steps > 0 ? 1 : (steps < 0 ? -1 : 0);
    }

    @Override
    public long getSize() {
        return getUnreadCount();
    }
}

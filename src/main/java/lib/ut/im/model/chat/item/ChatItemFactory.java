/*
 * Picks the ChatItem subclass from the type of a message's first element: Text or Face give a
 * TextItem, Sound a VoiceMessage, Custom an AvItem. Any other type gives null, which callers must
 * handle.
 */
package lib.ut.im.model.chat.item;

import com.tencent.TIMMessage;

public class ChatItemFactory {
    private ChatItemFactory() {
    }

    public static ChatItem create(TIMMessage message) {
        ChatItem item;
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                item = new TextItem(message);
                break;

            case Sound:
                item = new VoiceMessage(message);
                break;

            case Custom:
                item = new AvItem(message);
                break;

            default:
                item = null;
                break;
        }
        return item;
    }
}

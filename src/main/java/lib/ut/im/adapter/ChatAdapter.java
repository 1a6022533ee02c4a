/*
 * Renders chat messages in two layouts, one for the user's own messages and one for other
 * people's, chosen by each item's isSelf. Each ChatItem binds itself into the holder. The adapter
 * then registers the error icon and both avatars for position-based click callbacks.
 */
package lib.ut.im.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ut.im.R;
import lib.ut.im.adapter.holder.ChatHolder;
import lib.ut.im.model.chat.item.ChatItem;
import lib.adapter.BaseListAdapter;

public class ChatAdapter extends BaseListAdapter<ChatItem, ChatHolder> {

  /**
   * SOURCE retention limits where uses of the annotation are kept; the interface's int fields
   * still exist at runtime, so getViewTypeCount can count them by reflection.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ChatViewType {
    int TYPE_SELF = 0;
    int TYPE_OTHER = 1;
  }

  @Override
  protected void bindViewHolder(int position, ChatHolder holder, int viewType) {
    ChatItem item = getItem(position);
    item.bind(holder);
    setClickPosition(position, holder.getErrorIcon());
    setClickPosition(position, holder.getOtherAvatarView());
    setClickPosition(position, holder.getSelfAvatarView());
  }

  @Override
  public int getItemLayout(int viewType) {
    // Any type other than TYPE_SELF gets the layout for other people's messages.
    if (viewType == ChatViewType.TYPE_SELF) {
      return R.layout.chat_item_self;
    } else {
      return R.layout.chat_item_other;
    }
  }

  @Override
  public int getItemViewType(int position) {
    ChatItem item = getItem(position);
    return item.isSelf() ? ChatViewType.TYPE_SELF : ChatViewType.TYPE_OTHER;
  }

  /** One view type per constant declared in {@link ChatViewType}. */
  @Override
  public int getViewTypeCount() {
    // With TYPE_SELF and TYPE_OTHER declared, this returns 2.
    return ChatViewType.class.getDeclaredFields().length;
  }

}

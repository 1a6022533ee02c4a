package lib.ut.im.adapter;

import lib.ut.im.R;
import lib.ut.im.adapter.holder.ChatConHolder;
import lib.ut.im.model.chat.Conversation;
import lib.ut.util.UiUtils;
import lib.ut.util.ViewBinder;
import lib.adapter.SingleTypeAdapter;
import lib.ys.util.StringUtils;

/**
 * Conversation list row with avatar, name, last message, relative time, unread badge and divider.
 */
public class ChatConItemAdapter extends SingleTypeAdapter<Conversation, ChatConHolder> {

  @Override
  public int getLayoutRes() {
    return R.layout.chat_con_item;
  }

  @Override
  protected void bindView(int position, ChatConHolder holder) {
    Conversation conversation = getItem(position);
    ViewBinder.loadAvatar(holder.getAvatarView(), conversation.getIcon());
    // An empty name leaves the text already in the view, so a recycled row can keep a previous
    // name.
    if (StringUtils.isNotEmpty(conversation.getName())) {
      holder.getNameView().setText(conversation.getName());
    }
    holder.getContentView().setText(conversation.getTitle());
    holder.getTimeView().setText(UiUtils.formatRelativeTime(conversation.getLastTime()));
    // The badge only shows or hides here; the unread number is not written to it.
    if (conversation.getUnreadCount() == 0) {
      hideView(holder.getBadgeView());
    } else {
      showView(holder.getBadgeView());
    }
    // The last row drops its divider so the list ends without a trailing line.
    if (position == getLastItemPosition()) {
      goneView(holder.getDividerView());
    } else {
      showView(holder.getDividerView());
    }
  }
}

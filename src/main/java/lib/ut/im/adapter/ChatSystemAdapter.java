/*
 * Shows system notices, one row per ChatCustom, with its title, its content and its c_time
 * formatted as "HH:mm".
 */
package lib.ut.im.adapter;

import lib.ut.im.R;
import lib.ut.im.adapter.holder.ChatSystemHolder;
import lib.ut.im.model.chat.ChatCustom;
import lib.adapter.SingleTypeAdapter;
import lib.ys.util.DateFormatUtils;

public class ChatSystemAdapter extends SingleTypeAdapter<ChatCustom, ChatSystemHolder> {

  @Override
  public int getLayoutRes() {
    return R.layout.chat_system_item;
  }

  @Override
  protected void bindView(int position, ChatSystemHolder holder) {
    ChatCustom chatCustom = getItem(position);
    holder.getTitleView().setText(chatCustom.getString(ChatCustom.CustomField.title));
    holder.getTimeView()
        .setText(DateFormatUtils.formatSeconds(chatCustom.getLong(ChatCustom.CustomField.c_time),
            "HH:mm"));
    holder.getContentView().setText(chatCustom.getString(ChatCustom.CustomField.content));
    // Both branches set visibility, because a recycled row would otherwise keep the badge state of
    // the item it showed before.
    if (chatCustom.getMessage().isRead()) {
      goneView(holder.getBadgeView());
    } else {
      showView(holder.getBadgeView());
    }
  }
}

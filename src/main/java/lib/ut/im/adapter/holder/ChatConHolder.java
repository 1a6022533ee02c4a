/*
 * View holder for a conversation list row; each getter looks up its view by id through ItemGroup's
 * findView and casts it to the widget type the row uses.
 */
package lib.ut.im.adapter.holder;

import android.view.View;
import android.widget.TextView;

import lib.ut.im.R;
import lib.ut.view.BadgeView;
import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

public class ChatConHolder extends ItemGroup {

  public ChatConHolder(View convertView) {
    super(convertView);
  }

  public TextView getNameView() {
    return (TextView) findView(R.id.chat_con_tv_name);
  }

  public TextView getContentView() {
    return (TextView) findView(R.id.chat_con_tv_content);
  }

  public TextView getTimeView() {
    return (TextView) findView(R.id.chat_con_tv_time);
  }

  public NetworkImageView getAvatarView() {
    return (NetworkImageView) findView(R.id.chat_con_iv_icon);
  }

  /**
   * This looks up the shared layout_badge id, the same one ChatSystemHolder uses, so each row
   * layout that is read through a badge getter needs a view with that id.
   */
  public BadgeView getBadgeView() {
    return (BadgeView) findView(R.id.layout_badge);
  }

  public View getDividerView() {
    return findView(R.id.chat_con_divider);
  }
}

/*
 * View holder for one chat message row. Its views are looked up by id in whichever layout
 * ChatAdapter picked for the row: the self layout or the other-person layout.
 */
package lib.ut.im.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.ut.im.R;
import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

public class ChatHolder extends ItemGroup {

  public ChatHolder(View convertView) {
    super(convertView);
  }

  public TextView getNameView() {
    return (TextView) findView(R.id.item_chat_tv_name);
  }

  public TextView getTimeView() {
    return (TextView) findView(R.id.item_chat_tv_time);
  }

  /**
   * There are separate getters for the other-person avatar and the self avatar, and ChatAdapter
   * registers click callbacks on both for every row.
   */
  public NetworkImageView getOtherAvatarView() {
    return (NetworkImageView) findView(R.id.item_chat_iv_avatar_other);
  }

  public NetworkImageView getSelfAvatarView() {
    return (NetworkImageView) findView(R.id.item_chat_iv_avatar_self);
  }

  public ProgressBar getProgressBar() {
    return (ProgressBar) findView(R.id.item_chat_pb);
  }

  /**
   * Together with the two avatars, this error icon is one of the three views ChatAdapter registers
   * for position-based clicks.
   */
  public ImageView getErrorIcon() {
    return (ImageView) findView(R.id.item_chat_iv_error);
  }

  public LinearLayout getContentLayout() {
    return (LinearLayout) findView(R.id.item_chat_layout_content);
  }
}

/*
 * View holder for a system notice row; ChatSystemAdapter fills its title, time and content and
 * shows or hides its badge by read state.
 */
package lib.ut.im.adapter.holder;

import android.view.View;
import android.widget.TextView;

import lib.ut.im.R;
import lib.ut.view.BadgeView;
import lib.adapter.ItemGroup;

public class ChatSystemHolder extends ItemGroup {

  public ChatSystemHolder(View convertView) {
    super(convertView);
  }

  public TextView getTitleView() {
    return (TextView) findView(R.id.chat_system_tv_title);
  }

  public TextView getTimeView() {
    return (TextView) findView(R.id.chat_system_tv_time);
  }

  public TextView getContentView() {
    return (TextView) findView(R.id.chat_system_tv_content);
  }

  /**
   * Same layout_badge id as ChatConHolder's badge.
   */
  public BadgeView getBadgeView() {
    return (BadgeView) findView(R.id.layout_badge);
  }
}

/*
 * Binds each group Member to a row with an avatar loaded from header_url and the member's real
 * name, falling back to the anonymity string when the name is empty.
 */
package lib.ut.im.adapter;

import lib.ut.im.R;
import lib.ut.im.adapter.holder.MemberHolder;
import lib.ut.im.model.chat.Member;
import lib.ut.util.ViewBinder;
import lib.adapter.SingleTypeAdapter;
import lib.ys.util.StringUtils;

public class GroupMemberAdapter extends SingleTypeAdapter<Member, MemberHolder> {

  @Override
  public int getLayoutRes() {
    return R.layout.group_member_item;
  }

  @Override
  protected void bindView(int position, MemberHolder holder) {
    Member member = getItem(position);
    ViewBinder.loadAvatar(holder.getAvatarView(), member.getString(Member.MemberField.header_url));
    String name = member.getString(Member.MemberField.real_name);
    // Both branches set the text, so a recycled row never keeps a previous member's name.
    if(StringUtils.isEmpty(name)) {
      holder.getNameView().setText(R.string.anonymity);
    } else {
      holder.getNameView().setText(name);
    }
  }
}

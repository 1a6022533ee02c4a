/*
 * View holder for a group member row; GroupMemberAdapter loads the avatar into the network image
 * view and writes the name or the anonymity fallback.
 */
package lib.ut.im.adapter.holder;

import android.view.View;
import android.widget.TextView;

import lib.ut.im.R;
import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

public class MemberHolder extends ItemGroup {

  public MemberHolder(View convertView) {
    super(convertView);
  }

  public NetworkImageView getAvatarView() {
    return (NetworkImageView) findView(R.id.member_iv_avatar);
  }

  public TextView getNameView() {
    return (TextView) findView(R.id.member_tv_name);
  }
}

/*
 * Lists invitations, showing each invitee's user name and mobile number in the invite item layout.
 */
package ut.co.adapter;

import lib.adapter.SingleTypeAdapter;
import ut.co.adapter.item.InviteViewHolder;
import ut.co.model.Invite;

import yt.co.app.R;

public class InviteAdapter extends SingleTypeAdapter<Invite, InviteViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_invite;
    }

    @Override
    protected void bindItem(int position, InviteViewHolder holder) {
        // Both texts are set on every bind from the item at this position.
        Invite invite = getItem(position);
        holder.getName().setText(invite.getString(Invite.InviteField.user_name));
        holder.getTel().setText(invite.getString(Invite.InviteField.mobile));
    }
}

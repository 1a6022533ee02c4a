/*
 * Row holder for an invite entry, exposing the name and telephone text views found by their ids.
 */
package ut.co.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.adapter.ItemGroup;

import yt.co.app.R;

public class InviteViewHolder extends ItemGroup {
    public InviteViewHolder(@NonNull View view) {
        super(view);
    }

    public TextView getName() {
        return findView(R.id.item_invite_name);
    }

    public TextView getTel() {
        return findView(R.id.item_invite_tel);
    }
}

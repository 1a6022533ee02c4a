/*
 * Row holder exposing only the action text view, found by id through ItemGroup.
 */
package ut.co.adapter.item;

import android.view.View;
import android.widget.TextView;

import lib.adapter.ItemGroup;

import yt.co.app.R;

public class ActionViewHolder extends ItemGroup {
    public ActionViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getActionView() {
        return findView(R.id.item_action_tv);
    }
}

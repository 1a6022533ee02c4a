/*
 * Row holder for an investment type, exposing the name text and the image that shows whether the
 * row is selected.
 */
package ut.co.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.adapter.ItemGroup;

import yt.co.app.R;

public class InvestViewHolder extends ItemGroup {
    public InvestViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getName() {
        return findView(R.id.item_invest_tv_name);
    }

    public ImageView getSelectView() {
        return findView(R.id.item_invest_iv_select);
    }
}

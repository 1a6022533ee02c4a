/*
 * Row holder for a business entry. Each getter returns one child of the row, found by its item_biz
 * id: the avatar image, the user name, the company name, the company type and a count text.
 */
package ut.co.adapter.item;

import android.view.View;
import android.widget.TextView;

import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class BizViewHolder extends ItemGroup {
    public BizViewHolder(View itemView) {
        super(itemView);
    }

    public NetworkImageView getAvatar() {
        return findView(R.id.item_biz_iv_avatar);
    }

    public TextView getUserName() {
        return findView(R.id.item_biz_tv_user_name);
    }

    public TextView getCompanyName() {
        return findView(R.id.item_biz_tv_company_name);
    }

    public TextView getCompanyType() {
        return findView(R.id.item_biz_tv_company_type);
    }

    public TextView getCount() {
        return findView(R.id.item_biz_tv_count);
    }
}

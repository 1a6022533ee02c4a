/*
 * Row holder for a service company entry that exposes the name, company name, content and count
 * texts and the avatar image.
 */
package ut.co.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class ServiceComViewHolder extends ItemGroup {
    public ServiceComViewHolder(@NonNull View view) {
        super(view);
    }

    public TextView getName() {
        return findView(R.id.item_service_com_tv_name);
    }

    public TextView getCompanyName() {
        return findView(R.id.item_service_com_tv_company_name);
    }

    public TextView getContent() {
        return findView(R.id.item_service_com_tv_content);
    }

    /**
     * Returns a TextView, not a number; the caller writes whatever count it shows into it.
     */
    public TextView getCount() {
        return findView(R.id.item_service_com_tv_count);
    }

    public NetworkImageView getAvatar() {
        return findView(R.id.item_service_com_iv_avatar);
    }
}

/*
 * Holder for a service content entry, exposing its title and content texts and the picture, each
 * found by a service_content id through ItemGroup.
 */
package ut.co.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class ServiceContentViewHolder extends ItemGroup {
    public ServiceContentViewHolder(@NonNull View view) {
        super(view);
    }

    public TextView getTitle() {
        return findView(R.id.service_content_tv_title);
    }

    public TextView getContent() {
        return findView(R.id.service_content_tv_content);
    }

    public NetworkImageView getPic() {
        return findView(R.id.service_content_iv_pic);
    }
}

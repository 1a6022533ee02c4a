/*
 * Holder for a trade introduction entry, exposing its content and time texts and the picture.
 */
package ut.co.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class TradeIntroViewHolder extends ItemGroup {
    public TradeIntroViewHolder(@NonNull View view) {
        super(view);
    }

    public TextView getContent() {
        return findView(R.id.trade_intro_tv_content);
    }

    public TextView getTime() {
        return findView(R.id.trade_intro_tv_time);
    }

    public NetworkImageView getPic() {
        return findView(R.id.trade_intro_iv_pic);
    }

    /**
     * Returns the container around the picture, so the whole picture area can be shown or hidden
     * together.
     */
    public View getLayout() {
        return findView(R.id.trade_intro_layout_iv);
    }
}

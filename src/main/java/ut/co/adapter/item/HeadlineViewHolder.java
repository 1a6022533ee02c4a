/*
 * Row holder for a headline entry that exposes the content, source and time texts and the picture.
 */
package ut.co.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.adapter.ItemGroup;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class HeadlineViewHolder extends ItemGroup {
    public HeadlineViewHolder(@NonNull View view) {
        super(view);
    }

    public TextView getContent() {
        return findView(R.id.item_headline_tv_content);
    }

    public TextView getSource() {
        return findView(R.id.item_headline_tv_source);
    }

    public TextView getTime() {
        return findView(R.id.item_headline_tv_time);
    }

    public NetworkImageView getPic() {
        return findView(R.id.item_headline_iv_pic);
    }

    /**
     * Returns the container around the picture rather than the image itself, so callers can show
     * or hide the whole picture area.
     */
    public View getLayout() {
        return findView(R.id.item_headline_layout_iv);
    }
}

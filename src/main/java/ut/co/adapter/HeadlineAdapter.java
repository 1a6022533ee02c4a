/*
 * Binds headlines as title, time and source text plus an optional picture. When the picture URL is
 * empty the picture layout is gone; otherwise it is shown and the image is loaded with a default
 * placeholder.
 */
package ut.co.adapter;

import lib.adapter.SingleTypeAdapter;
import lib.ys.util.StringUtils;
import ut.co.adapter.item.HeadlineViewHolder;
import ut.co.model.Headline;

import yt.co.app.R;

public class HeadlineAdapter extends SingleTypeAdapter<Headline,HeadlineViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_headline;
    }

    @Override
    protected void bindItem(int position, HeadlineViewHolder holder) {

        Headline tradeIntro = getItem(position);
        String url = tradeIntro.getString(Headline.HeadlineField.pic);
        // Both branches set visibility, so a holder reused from an item with a picture does not
        // keep a stale state.
        if (StringUtils.isEmpty(url)) {
            goneView(holder.getLayout());
        } else {
            showView(holder.getLayout());
            holder.getPic().url(url).placeHolder(R.mipmap.trade_intro_and_invest_default).load();
        }

        holder.getContent().setText(tradeIntro.getString(Headline.HeadlineField.title));
        holder.getTime().setText(tradeIntro.getString(Headline.HeadlineField.c_time));
        holder.getSource().setText(tradeIntro.getString(Headline.HeadlineField.source));
    }
}

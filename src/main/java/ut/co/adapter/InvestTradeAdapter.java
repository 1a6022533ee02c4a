/*
 * Binds trade and invest entries as content and time text with an optional picture. An empty pic
 * URL hides the picture layout; otherwise the layout is shown and the image is loaded with a
 * default placeholder.
 */
package ut.co.adapter;

import lib.adapter.SingleTypeAdapter;
import lib.ys.util.StringUtils;
import ut.co.adapter.item.TradeIntroViewHolder;
import ut.co.model.FourInvestAndTrade;

import yt.co.app.R;

public class InvestTradeAdapter extends SingleTypeAdapter<FourInvestAndTrade, TradeIntroViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_trade_intro;
    }

    @Override
    protected void bindItem(int position, TradeIntroViewHolder holder) {
        FourInvestAndTrade tradeIntro = getItem(position);
        String url = tradeIntro.getString(FourInvestAndTrade.FourInvestAndTradeField.pic);
        // Setting visibility in both branches keeps a reused holder from carrying over the
        // previous item's picture state.
        if (StringUtils.isEmpty(url)) {
            goneView(holder.getLayout());
        } else {
            showView(holder.getLayout());
            holder.getPic().url(url).placeHolder(R.mipmap.trade_intro_and_invest_default).load();
        }

        holder.getContent().setText(tradeIntro.getString(FourInvestAndTrade.FourInvestAndTradeField.content));
        holder.getTime().setText(tradeIntro.getString(FourInvestAndTrade.FourInvestAndTradeField.c_time));
    }
}

/*
 * Binds service-window entries as title and digest text plus a picture. The picture is hidden when
 * its URL is empty; otherwise it is shown and loaded with a default placeholder.
 */
package ut.co.adapter;

import lib.adapter.SingleTypeAdapter;
import lib.ys.util.StringUtils;
import ut.co.adapter.item.ServiceContentViewHolder;
import ut.co.model.ServiceWindow;

import yt.co.app.R;

public class ServiceWindowAdapter extends SingleTypeAdapter<ServiceWindow, ServiceContentViewHolder> {
    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_service_content;
    }

    @Override
    protected void bindItem(int position, ServiceContentViewHolder holder) {
        ServiceWindow serviceWindow = getItem(position);
        String url = serviceWindow.getString(ServiceWindow.ServiceWindowField.pic);

        // Here the picture view itself is hidden rather than an enclosing layout; both branches
        // set visibility so reused holders stay consistent.
        if (StringUtils.isEmpty(url)) {
            goneView(holder.getPic());
        } else {
            showView(holder.getPic());
            holder.getPic().url(url).placeHolder(R.mipmap.trade_intro_and_invest_default).load();
        }

        holder.getTitle().setText(serviceWindow.getString(ServiceWindow.ServiceWindowField.title));
        holder.getContent().setText(serviceWindow.getString(ServiceWindow.ServiceWindowField.digest));
    }
}

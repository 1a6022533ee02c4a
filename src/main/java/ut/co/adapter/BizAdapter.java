/*
 * Binds Biz rows into one of two layouts: avatar, user name, company name, the company type name
 * mapped by GlConfig, and order count. The type given to the constructor picks the layout for
 * every row: 200 selects the biz layout, and any other value selects the UM layout.
 */
package ut.co.adapter;

import android.support.annotation.IntDef;
import android.widget.TextView;

import lib.adapter.BaseListAdapter;
import lib.ut.model.config.GlConfig;
import lib.ut.util.ViewBinder;
import ut.co.adapter.item.BizViewHolder;
import ut.co.model.Biz;

import yt.co.app.R;

/**
 * Biz或UM人adapter
 */
public class BizAdapter extends BaseListAdapter<Biz, BizViewHolder> {

    @IntDef({ViewType.TYPE_BIZ, ViewType.TYPE_UM})
    private @interface ViewType {
        int TYPE_BIZ = 0;
        int TYPE_UM = 1;
    }

    private int type;

    public BizAdapter(int type) {
        this.type = type;
    }

    @Override
    protected void bindViewHolder(int position, BizViewHolder holder, @ViewType int type) {
        Biz b = getItem(position);
        ViewBinder.loadAvatar(holder.getAvatar(), b.getString(Biz.BizField.header_url));
        setTextSafe(holder.getUserName(), b.getString(Biz.BizField.user_name));
        setTextSafe(holder.getCompanyName(), b.getString(Biz.BizField.company_name));
        setTextSafe(holder.getCompanyType(),
                GlConfig.getInstance().getCompanyName(b.getString(Biz.BizField.company_type)));
        setTextSafe(holder.getCount(),b.getString(Biz.BizField.order_num));
    }

    @Override
    public int getItemLayout(@ViewType int type) {
        return type == ViewType.TYPE_BIZ ? R.layout.layout_item_biz : R.layout.layout_item_um;
    }

    @Override
    @ViewType
    public int getItemViewType(int position) {
        return type == 200 ? ViewType.TYPE_BIZ : ViewType.TYPE_UM;
    }

    @Override
    public int getViewTypeCount() {
        // Counts the constants declared in ViewType, two now, so a new constant raises the count
        // without editing this method.
        return ViewType.class.getDeclaredFields().length;
    }
    
    /**
     * Null views are skipped, so a layout that lacks one of these views still binds the rest.
     */
    private void setTextSafe(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}

/*
 * Binds Biz entries as service-company rows: user name, company name, avatar, order count, and a
 * content line whose leading introduction text is colored red.
 */
package ut.co.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import lib.adapter.SingleTypeAdapter;
import lib.ut.util.ViewBinder;
import lib.ys.util.res.ResourceHelper;
import ut.co.adapter.item.ServiceComViewHolder;
import ut.co.model.Biz;

import yt.co.app.R;

public class ServCompanyAdapter extends SingleTypeAdapter<Biz, ServiceComViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_service_com;
    }

    @Override
    protected void bindItem(int position, ServiceComViewHolder holder) {
        Biz biz = getItem(position);
        holder.getName().setText(biz.getString(Biz.BizField.user_name));
        holder.getCompanyName().setText(biz.getString(Biz.BizField.company_name));
        ViewBinder.loadAvatar(holder.getAvatar(),biz.getString(Biz.BizField.header_url));
        holder.getCount().setText(biz.getString(Biz.BizField.order_num));
        String str = ResourceHelper.getString(R.string.service_company_introduce);
        // The introduction string is followed by a fixed literal, and only the introduction part
        // gets the color.
        SpannableString sp = new SpannableString(str + "sdfdsdf");
        setColorSpan(sp,ResourceHelper.getColor(R.color.red),0,str.length());
        holder.getContent().setText(sp);
    }

    /**
     * Spans [start, start+length), so an introduction of 6 characters covers [0, 6);
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
     */
    private void setColorSpan(SpannableString sp, int color, int start, int length){
        sp.setSpan(new ForegroundColorSpan(color),start,start+length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

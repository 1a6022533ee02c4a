/*
 * Text row that, besides the usual text, shows the data attribute read as a string in the holder's
 * extra text view.
 */
package lib.ut.item.text;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ys.form.FormItemEx;

public class ItemTextPrice extends ItemText {

    @Override
    public int getType() {
        return 29;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_text_price;
    }

    @Override
    protected void bindViewHolder(FormItemViewHolder holder) {
        super.bindViewHolder(holder);
        holder.getFormItemExtra().setText(getString(FormItemEx.Attribute.data));
    }

}

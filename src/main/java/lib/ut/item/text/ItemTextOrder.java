/*
 * Text row with its own layout that sets the drawable attribute on the type image view. The
 * override does not call super, so only that image is bound here.
 */
package lib.ut.item.text;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ys.form.FormItemEx;

public class ItemTextOrder extends ItemText {

    @Override
    public int getType() {
        return 26;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_text_order;
    }

    @Override
    protected void onHolderBound(FormItemViewHolder holder) {
        holder.getFormItemType().setImageResource(getInt(FormItemEx.Attribute.drawable));
    }

}

/*
 * Text row with its own layout that is always editable and shows the text attribute through
 * setTextSafe, the same way ItemText does.
 */
package lib.ut.item.text;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ys.form.FormItemEx;

public class ItemTextTitle extends ItemText {

    @Override
    public int getType() {
        return 22;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_text_title;
    }

    @Override
    protected void bindViewHolder(FormItemViewHolder holder) {
        super.bindViewHolder(holder);
        setTextSafe(holder.getFormItemText(), getString(FormItemEx.Attribute.text));
    }

}

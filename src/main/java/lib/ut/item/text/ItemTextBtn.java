/*
 * Text row shown as a button: the enable attribute decides whether the text view gets a click
 * listener and whether it is enabled, so when enable is false the view is both detached and
 * disabled.
 */
package lib.ut.item.text;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ys.form.FormItemEx;

public class ItemTextBtn extends ItemText {

    @Override
    public int getType() {
        return 24;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_text_btn;
    }

    @Override
    protected void bindViewHolder(FormItemViewHolder holder) {
        super.bindViewHolder(holder);
        boolean isVisible = getBoolean(FormItemEx.Attribute.enable);

        if (isVisible) {
            attachClickListener(holder.getFormItemText());
        } else {
            detachClickListener(holder.getFormItemText());
        }

        holder.getFormItemText().setEnabled(isVisible);

    }

}

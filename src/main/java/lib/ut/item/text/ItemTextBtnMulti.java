/*
 * Row with a name and two buttons whose labels come from the text_multi array, entry 0 on the left
 * text view and entry 1 on the right. When enable is false, the left button is hidden, the right
 * one shows the text attribute instead, and both lose their click listeners and are disabled.
 */
package lib.ut.item.text;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ys.form.FormItemEx;
import lib.ys.layout2.ViewUtils;

public class ItemTextBtnMulti extends ItemTextBtn {

    @Override
    public int getType() {
        return 25;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_text_btn_multi;
    }

    @Override
    protected void bindViewHolder(FormItemViewHolder holder) {
        // super is not called, so the binding in ItemTextBtn and ItemText is skipped and this
        // method sets every view itself.
        setTextSafe(holder.getFormItemName(), getString(FormItemEx.Attribute.name));
        boolean isEnable = getBoolean(FormItemEx.Attribute.enable);

        CharSequence[] itemTexts = null;
        if (isEnable) {
            // A null or empty array leaves both labels as they were, but the buttons are still
            // shown and clickable.
            itemTexts = (CharSequence[]) getAttribute(FormItemEx.Attribute.text_multi);

            // The right button's text is the second entry, when there is one.
            if (itemTexts != null && itemTexts.length > 0) {
                holder.getFormItemText().setText(itemTexts[0]);
                if (itemTexts.length > 1) {
                    holder.getFormItemTextRight().setText(itemTexts[1]);
                }
            }

            ViewUtils.show(holder.getFormItemText());
            attachClickListener(holder.getFormItemText());

            attachClickListener(holder.getFormItemTextRight());
        } else {
            holder.getFormItemTextRight().setText(getString(FormItemEx.Attribute.text));
            ViewUtils.hide(holder.getFormItemText());
            detachClickListener(holder.getFormItemText());
            
            detachClickListener(holder.getFormItemTextRight());
        }

        holder.getFormItemText().setEnabled(isEnable);
        holder.getFormItemTextRight().setEnabled(isEnable);

    }
}

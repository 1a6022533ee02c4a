/*
 * Selector row with its own layout that shows the drawable attribute as an icon and hides the text
 * view, so only the icon is visible. Clicks still start the intent inherited from ItemSelector.
 */
package lib.ut.item.selector;

import android.content.Intent;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ys.form.FormItemEx;
import lib.ys.layout2.ViewUtils;

public class ItemSelectorIntent extends ItemSelector {

    @Override
    public int getType() {
        return 32;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_selector_intent;
    }

    @Override
    protected void onHolderBound(FormItemViewHolder holder) {
        super.onHolderBound(holder);
        holder.getFormItemIcon().setImageResource(getInt(FormItemEx.Attribute.drawable));
        ViewUtils.hide(holder.getFormItemText());
    }

    @Override
    protected void handleActivityResult(int requestCode, Intent data) {
        // the returned result is not used here
    }

}

/*
 * A divider form item whose height and background color come from its attributes, each applied
 * only when set.
 */
package lib.ut.item;

import android.view.ViewGroup;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.item.base.FormItem;

public class ItemDivider extends FormItem {

    @Override
    protected void onHolderBound(FormItemViewHolder viewHolder) {
        int height = getInt(Attribute.height);
        // Integer.MIN_VALUE is treated as unset, so the layout's own height stays; the cast needs
        // the divider to carry margin layout params.
        if (height != Integer.MIN_VALUE){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)viewHolder.getFormItemDivider().getLayoutParams();
            params.height = height;
            viewHolder.getFormItemDivider().setLayoutParams(params);
        }

        int background = getInt(Attribute.background);
        // A color of 0 is skipped, so fully transparent black cannot be applied this way.
        if (background != 0){
            viewHolder.getFormItemDivider().setBackgroundColor(background);
        }
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_divider;
    }

    @Override
    public int getType() {
        return 10;
    }

    @Override
    public boolean isEditable() {return true;}
}

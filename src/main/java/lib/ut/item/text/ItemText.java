/*
 * A plain text row that shows the text attribute. When an intent attribute is set, a click starts
 * that activity and reports the click as handled; without one, the click is not intercepted.
 */
package lib.ut.item.text;

import android.content.Intent;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.item.base.FormItem;
import lib.ys.form.FormItemEx;

public class ItemText extends FormItem {

    @Override
    public int getType() {
        return 21;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_text;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    protected void bindViewHolder(FormItemViewHolder holder) {
        super.bindViewHolder(holder);
        setTextSafe(holder.getFormItemText(), getString(FormItemEx.Attribute.text));
    }

    @Override
    public boolean interceptClick(Object sender, View view) {
        Intent intent = (Intent) getAttribute(FormItemEx.Attribute.intent);
        boolean result = false;
        if (intent != null) {
            // Unlike ItemSelector, no result is requested, so nothing comes back to this row.
            startItemActivity(intent);
            result = true;
        }
        return result;
    }

}

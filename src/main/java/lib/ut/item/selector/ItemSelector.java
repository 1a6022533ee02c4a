/*
 * A form row that lets the user pick a value on another screen: a click starts the Intent held in
 * the intent attribute with startItemActivityForResult, passing the row's position, and the
 * returned Child fills the row's key, value and text. Whether it is editable follows
 * validateSelection, and binding copies the text attribute into the row's text view.
 */
package lib.ut.item.selector;

import android.content.Intent;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.viewholder.FormItemViewHolder;
import lib.ut.item.base.FormItem;
import lib.ut.model.group.Child;
import lib.ut.model.group.Child.ChildField;
import lib.ys.form.FormItemEx;

public class ItemSelector extends FormItem {

    @Override
    public int getType() {
        return 30;
    }

    @Override
    public boolean isEditable() {
        return validateSelection();
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_selector;
    }

    @Override
    public boolean interceptClick(Object sender, View view) {
        Intent intent = (Intent) getAttribute(FormItemEx.Attribute.intent);
        boolean result = false;
        if (intent != null) {
            // Returns true only when an intent attribute is set; with no intent nothing is started
            // and false goes back to the caller.
            startItemActivityForResult(intent, getPosition());
            result = true;
        }
        return result;
    }

    @Override
    protected void handleActivityResult(int requestCode, Intent data) {
        // Expects a Child under selector_result; key and value are both taken from its id field
        // and the shown text from its name field.
        Child result = (Child) data.getSerializableExtra("selector_result");
        setKeyValueText(result.getString(ChildField.id), result.getString(ChildField.id),
                result.getString(ChildField.name));
    }

    @Override
    protected void bindViewHolder(FormItemViewHolder holder) {
        super.bindViewHolder(holder);
        holder.getFormItemText().setText(getString(FormItemEx.Attribute.text));
    }

}

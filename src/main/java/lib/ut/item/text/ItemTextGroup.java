package lib.ut.item.text;

import lib.ut.AppResources;
import lib.ut.item.base.FormItem;

/**
 * Row that only supplies its own type and layout and is always editable; all binding is left to
 * FormItem.
 */
public class ItemTextGroup extends FormItem {

    @Override
    public int getType() {
        return 23;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_text_group;
    }
}

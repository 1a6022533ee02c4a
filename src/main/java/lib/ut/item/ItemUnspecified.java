/*
 * Fallback form item whose layout resource is whatever the layout attribute holds and which always
 * reports itself editable.
 */
package lib.ut.item;

import lib.ut.item.base.FormItem;

public class ItemUnspecified extends FormItem {

    @Override
    public int getLayoutRes() {
        return getInt(Attribute.layout);
    }

    @Override
    public int getType() {
        return 52;
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}

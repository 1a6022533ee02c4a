package lib.ut.item.text;

import lib.ut.AppResources;

/**
 * Text row with its own layout; it keeps ItemText's binding and click handling and is always
 * editable.
 */
public class ItemTextLines extends ItemText {

    @Override
    public int getType() {
        return 28;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_text_lines;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

}

/*
 * Text row that differs from ItemText only in its type and layout.
 */
package lib.ut.item.text;

import lib.ut.AppResources;

public class ItemTextSituation extends ItemText {

    @Override
    public int getType() {
        return 121;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_text_situation;
    }

}

/*
 * An edit-text item that differs from ItemEt only in its bank layout and type code 42 (ET_BANK,
 * 0x2a).
 */
package lib.ut.item.et;

import lib.ut.AppResources;

public class ItemEtBank extends ItemEt {

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_et_bank;
    }

    @Override
    public int getType() {
        return 42;
    }
}

/*
 * An edit-text item that differs from ItemEt only in its info layout and type code 41 (ET_INFO,
 * 0x29).
 */
package lib.ut.item.et;

import lib.ut.AppResources;

public class ItemEtInfo extends ItemEt {

    @Override
    public int getLayoutRes() {
        return AppResources.Layout.form_item_et_info;
    }

    @Override
    public int getType() {
        return 41;
    }


}

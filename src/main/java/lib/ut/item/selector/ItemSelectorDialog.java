/*
 * Selector row whose result carries a code under the data extra: the code is stored as the val
 * attribute, and GlConfig maps it to the description stored as the text attribute.
 */
package lib.ut.item.selector;

import android.content.Intent;

import lib.ut.model.config.GlConfig;
import lib.ys.form.FormItemEx;

public class ItemSelectorDialog extends ItemSelector {

    @Override
    public int getType() {
        return 31;
    }

    @Override
    protected void handleActivityResult(int requestCode, Intent data) {
        String currencyCode = data.getStringExtra("data");
        String currencyDesc = GlConfig.getInstance().getChildCurrencyCode(currencyCode);
        setValueText(FormItemEx.Attribute.val, currencyCode);
        setValueText(FormItemEx.Attribute.text, currencyDesc);
    }

}

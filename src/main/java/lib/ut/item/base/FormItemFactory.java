/*
 * A FormItemBuilder that maps an ItemType code to a concrete FormItem and fills it from the
 * attributes gathered on the builder. Pages set attributes through the chained short setters, each
 * forwarding to an inherited setter and returning this. createItem, overridden from the base
 * builder, goes through createPopulatedItem, where a switch on the code picks the subclass and
 * populate then copies the attributes in. A code with no case, UNSPECIFIED included, yields an
 * ItemUnspecified.
 */
package lib.ut.item.base;

import android.content.Intent;

import lib.ut.item.ItemConfigType;
import lib.ut.item.ItemDivider;
import lib.ut.item.ItemUnspecified;
import lib.ut.item.et.ItemEt;
import lib.ut.item.et.ItemEtBank;
import lib.ut.item.et.ItemEtInfo;
import lib.ut.item.selector.ItemSelector;
import lib.ut.item.selector.ItemSelectorDialog;
import lib.ut.item.selector.ItemSelectorIntent;
import lib.ut.item.service.ItemServiceEdit1st;
import lib.ut.item.service.ItemServiceEdit2nd;
import lib.ut.item.text.ItemText;
import lib.ut.item.text.ItemTextBtn;
import lib.ut.item.text.ItemTextBtnMulti;
import lib.ut.item.text.ItemTextGroup;
import lib.ut.item.text.ItemTextLines;
import lib.ut.item.text.ItemTextNoDivider;
import lib.ut.item.text.ItemTextOrder;
import lib.ut.item.text.ItemTextPrice;
import lib.ut.item.text.ItemTextSituation;
import lib.ut.item.text.ItemTextTitle;
import lib.ut.item.textGrid.ItemTextGrid;
import lib.ut.item.upload.ItemAvatar;
import lib.ut.item.upload.ItemAvatarLarge;
import lib.ut.item.upload.ItemLicenseSamplePics;
import lib.ut.item.upload.ItemPics;
import lib.ys.form.FormItemBuilder;
import lib.ys.form.FormItemEx;

public class FormItemFactory extends FormItemBuilder {

    @Override
    protected FormItemEx createItem(int type) {
        // Delegates so the item handed back is already populated; subclasses can override
        // createPopulatedItem to change the mapping.
        return createPopulatedItem(type);
    }

    public FormItemFactory(int scene) {
        // The scene value is only passed on to FormItemBuilder, which defines what it means.
        super(scene);
    }

    // the short names the pages build their items with
    public FormItemFactory name(int nameRes) { setNameRes(nameRes); return this; }
    /**
     * Each setter returns this so a whole item can be described in one expression, for example new
     * FormItemFactory(scene).name("Phone").enable(true).
     */
    public FormItemFactory name(String name) { setName(name); return this; }
    public FormItemFactory text(int textRes) { setTextRes(textRes); return this; }
    public FormItemFactory text(CharSequence text) { setText(text); return this; }
    /**
     * Takes an array of string resource ids rather than a single one.
     */
    public FormItemFactory texts(int[] textRes) { setTextMultiRes(textRes); return this; }
    public FormItemFactory enable(boolean enable) { setEnable(enable); return this; }
    public FormItemFactory data(Object data) { setData(data); return this; }
    public FormItemFactory related(Object related) { setRelated(related); return this; }
    public FormItemFactory intent(Intent intent) { setIntent(intent); return this; }
    public FormItemFactory host(Object host) { setHost(host); return this; }
    public FormItemFactory limit(int limit) { setLimit(limit); return this; }
    public FormItemFactory height(int height) { setHeight(height); return this; }
    public FormItemFactory mode(int mode) { setMode(mode); return this; }
    public FormItemFactory backgroundColor(int color) { setBackground(color); return this; }

    @Override
    protected boolean isReady() {
        // Returns false unconditionally, whatever attributes have been set.
        return false;
    }

    protected FormItem createPopulatedItem(int type){
        FormItem item;

        // Each case maps one code to its class, and the classes' own getType values match their
        // codes: ItemDivider returns 10 for 0xa, ItemEt 40 for 0x28 and ItemConfigType 50 for
        // 0x32.
        switch (type) {
            case ItemType.AVATAR:
                item = new ItemAvatar();
                break;

            case ItemType.AVATAR_LARGE:
                item = new ItemAvatarLarge();
                break;

            case ItemType.DIVIDER:
                item = new ItemDivider();
                break;

            case ItemType.TEXT:
                item = new ItemText();
                break;

            case ItemType.TEXT_TITLE:
                item = new ItemTextTitle();
                break;

            case ItemType.TEXT_GROUP:
                item = new ItemTextGroup();
                break;

            case ItemType.TEXT_BTN:
                item = new ItemTextBtn();
                break;

            case ItemType.TEXT_BTN_MULTI:
                item = new ItemTextBtnMulti();
                break;

            case ItemType.TEXT_ORDER:
                item = new ItemTextOrder();
                break;

            case ItemType.TEXT_GRID:
                item = new ItemTextGrid();
                break;

            case ItemType.TEXT_LINES:
                item = new ItemTextLines();
                break;
            case ItemType.TEXT_PRICE:
                item = new ItemTextPrice();
                break;
            case ItemType.SELECTOR:
                item = new ItemSelector();
                break;

            case ItemType.SELECTOR_DIALOG:
                item = new ItemSelectorDialog();
                break;

            case ItemType.SELECTOR_INTENT:
                item = new ItemSelectorIntent();
                break;

            case ItemType.ET:
                item = new ItemEt();
                break;

            case ItemType.ET_INFO:
                item = new ItemEtInfo();
                break;

            case ItemType.ET_BANK:
                item = new ItemEtBank();
                break;

            case ItemType.CONFIG_TYPE:
                item = new ItemConfigType();
                break;

            case ItemType.PICS:
                item = new ItemPics();
                break;

            case ItemType.LICENSE_SAMPLE_PICS:
                item = new ItemLicenseSamplePics();
                break;

            case ItemType.SERVICE_EDIT_1ST:
                item = new ItemServiceEdit1st();
                break;

            case ItemType.SERVICE_EDIT_2ND:
                item = new ItemServiceEdit2nd();
                break;

            case ItemType.TEXT_SITUATION:
                // TEXT_SITUATION and TEXT_NO_DIVIDER are 0x79 and 0x7a, far above the other text
                // codes, but a switch only needs the codes to be distinct.
                item = new ItemTextSituation();
                break;
            case ItemType.TEXT_NO_DIVIDER:
                item = new ItemTextNoDivider();
                break;
            // Any code without a case lands here as well as UNSPECIFIED (0x34), and
            // ItemUnspecified then takes its layout from the layout attribute, so such an item
            // shows whatever layout that attribute names.
            default:
                item = new ItemUnspecified();
                break;
        }
        // populate is inherited from FormItemBuilder and runs after construction, so the item
        // carries the builder's attributes before it is returned.
        populate(item);
        return item;
    }
}

/*
 * Integer codes for each form item kind, grouped in runs: avatars from 0x0, the divider at 0xa,
 * texts from 0x15, selectors from 0x1e, edit texts from 0x28, pictures and config from 0x32, and
 * service edits from 0x3c.
 */
package lib.ut.item.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention keeps the annotation to compile-time checks of int arguments; the constants
 * themselves stay plain ints.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemType {
    int AVATAR              = 0x0;
    int AVATAR_LARGE        = 0x1;

    int DIVIDER             = 0xa;

    int TEXT                = 0x15;
    int TEXT_TITLE          = 0x16;
    int TEXT_GROUP          = 0x17;
    int TEXT_BTN            = 0x18;
    int TEXT_BTN_MULTI      = 0x19;
    int TEXT_ORDER          = 0x1a;
    int TEXT_GRID           = 0x1b;
    int TEXT_LINES          = 0x1c;
    int TEXT_PRICE          = 0x1d;
    /**
     * 0x79 and 0x7a are 121 and 122, outside the 0x15 to 0x1d text run, which ends where SELECTOR
     * begins at 0x1e.
     */
    int TEXT_SITUATION      = 0x79;
    int TEXT_NO_DIVIDER     = 0x7a;

    int SELECTOR            = 0x1e;
    int SELECTOR_DIALOG     = 0x1f;
    int SELECTOR_INTENT     = 0x20;

    int ET                  = 0x28;
    int ET_INFO             = 0x29;
    int ET_BANK             = 0x2a;

    int CONFIG_TYPE         = 0x32;
    int PICS                = 0x33;
    int UNSPECIFIED         = 0x34;
    int LICENSE_SAMPLE_PICS = 0x35;

    int SERVICE_EDIT_1ST    = 0x3c;
    int SERVICE_EDIT_2ND    = 0x3d;
}

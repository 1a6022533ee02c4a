/*
 * Holds the title bar's look as static values that TitleBarEx and DecorLayout read when they build
 * a bar, so a setter affects only bars built after it. Every value starts at 0 or null, which
 * gives a zero-height bar and transparent colours until the app sets them. TitleBarEx converts
 * height, item padding and icon size with dpToPx, uses divider height as raw pixels and applies
 * the text sizes as sp.
 */
package lib.ys.config;

import android.support.annotation.ColorInt;

/**
 * App-wide title bar settings, sizes in design units; the title bars read them when built.
 */
public class TitleBarConfig {

    private static int height;
    private static int itemPadding;
    private static int titleTextSize;
    private static int subtitleTextSize;
    private static int iconSize;
    private static int buttonHeight;
    /**
     * Colours are packed ARGB ints, not resource ids; 0 is fully transparent.
     */
    private static int bgColor;
    private static int textColor;
    private static int dividerColor;
    /**
     * TitleBarEx uses this directly as a pixel height, without dp conversion.
     */
    private static int dividerHeight;
    /**
     * Stored as any enum; DecorLayout only compares it with LayoutType.relative.
     */
    private static Enum<?> layoutType;

    public static int getHeight() {
        return height;
    }

    public static void setHeight(int height) {
        TitleBarConfig.height = height;
    }

    public static int getItemPadding() {
        return itemPadding;
    }

    public static void setItemPadding(int itemPadding) {
        TitleBarConfig.itemPadding = itemPadding;
    }

    public static int getTitleTextSize() {
        return titleTextSize;
    }

    public static void setTitleTextSize(int titleTextSize) {
        TitleBarConfig.titleTextSize = titleTextSize;
    }

    public static int getSubtitleTextSize() {
        return subtitleTextSize;
    }

    public static void setSubtitleTextSize(int subtitleTextSize) {
        TitleBarConfig.subtitleTextSize = subtitleTextSize;
    }

    public static int getIconSize() {
        return iconSize;
    }

    public static void setIconSize(int iconSize) {
        TitleBarConfig.iconSize = iconSize;
    }

    public static int getButtonHeight() {
        return buttonHeight;
    }

    public static void setButtonHeight(int buttonHeight) {
        TitleBarConfig.buttonHeight = buttonHeight;
    }

    @ColorInt
    public static int getBgColor() {
        return bgColor;
    }

    public static void setBgColor(@ColorInt int bgColor) {
        TitleBarConfig.bgColor = bgColor;
    }

    @ColorInt
    public static int getTextColor() {
        return textColor;
    }

    public static void setTextColor(@ColorInt int textColor) {
        TitleBarConfig.textColor = textColor;
    }

    @ColorInt
    public static int getDividerColor() {
        return dividerColor;
    }

    public static void setDividerColor(@ColorInt int dividerColor) {
        TitleBarConfig.dividerColor = dividerColor;
    }

    public static int getDividerHeight() {
        return dividerHeight;
    }

    public static void setDividerHeight(int dividerHeight) {
        TitleBarConfig.dividerHeight = dividerHeight;
    }

    /**
     * The decor's layout type (DecorLayout.LayoutType); null until set.
     */
    @SuppressWarnings("unchecked")
    public static <E extends Enum<E>> E getLayoutType() {
        // The cast is unchecked: E comes from the caller's target type, so reading a value of
        // another enum type into LayoutType fails at the caller with ClassCastException, while
        // null passes through.
        return (E) layoutType;
    }

    public static void setLayoutType(Enum<?> layoutType) {
        TitleBarConfig.layoutType = layoutType;
    }
}

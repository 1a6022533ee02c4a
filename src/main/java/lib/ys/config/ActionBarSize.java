package lib.ys.config;

/**
 * Reads the same field as the title bars, so zero until TitleBarConfig.setHeight runs.
 */
public class ActionBarSize {

    /**
     * The title bar's height in design units, as {@link TitleBarConfig} sets it.
     */
    public static int getHeight() {
        return TitleBarConfig.getHeight();
    }
}

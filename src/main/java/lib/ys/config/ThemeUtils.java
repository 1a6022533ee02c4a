package lib.ys.config;

public class ThemeUtils {

    /**
     * Whether pages draw under a translucent status bar, as {@link AppUiConfig} sets it.
     */
    public static boolean isTranslucentStatusBar() {
        // False until AppUiConfig.setStatusBarTranslucent(true) is called.
        return AppUiConfig.isStatusBarTranslucent();
    }
}

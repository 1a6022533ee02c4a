package lib.ys.config;

/**
 * The design sizes under the name the guides use.
 */
public class UiConfig extends DesignConfig {
}

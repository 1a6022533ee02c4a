package ut.co.model;

import lib.ys.model.JsonModel;

/**
 * The splash ads: image urls per language.
 */
public class MainSplashAd extends JsonModel<MainSplashAd.MainSplashAdLocale> {

    public enum MainSplashAdLocale {
        en,
        cn
    }
}

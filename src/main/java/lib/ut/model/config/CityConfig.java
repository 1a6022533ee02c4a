/*
 * Keeps one lazily created city GroupConfig. The first getInstance() call creates it and then runs
 * a CityConfigSync load.
 */
package lib.ut.model.config;

import lib.ut.model.config.sync.CityConfigSync;

public class CityConfig extends GroupConfig {

    private static CityConfig instance;

    private CityConfig() {
    }

    public static CityConfig getInstance() {

        if (instance == null) {
            // The instance is assigned before loadConfig runs, so if the sync calls getInstance()
            // it gets this object instead of recursing.
            instance = new CityConfig();
            new CityConfigSync().loadConfig();
        }
        return instance;
    }
}

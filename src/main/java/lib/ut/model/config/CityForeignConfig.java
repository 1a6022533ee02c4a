/*
 * Keeps one lazily created foreign-city GroupConfig. The first getInstance() call creates it and
 * then runs a CityForeignConfigSync load.
 */
package lib.ut.model.config;

import lib.ut.model.config.sync.CityForeignConfigSync;

public class CityForeignConfig extends GroupConfig {

    private static CityForeignConfig instance;

    private CityForeignConfig() {
    }

    public static CityForeignConfig getInstance() {

        if (instance == null) {
            // The instance is assigned before the sync loads, so if the sync calls getInstance()
            // it receives this same object rather than building another.
            instance = new CityForeignConfig();
            new CityForeignConfigSync().loadConfig();
        }
        return instance;
    }
}

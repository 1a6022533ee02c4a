/*
 * Loads the global, city and foreign-city configs the first time it is initialized, and registers
 * itself with ChangeNotifier. A change notification clears the singleton, so the following init()
 * builds a new refresher that loads all three configs again.
 */
package lib.ut.model.config;

import java.util.Observable;

import lib.ut.model.config.sync.CityConfigSync;
import lib.ut.model.config.sync.CityForeignConfigSync;
import lib.ut.model.config.sync.GlobalConfigSync;
import lib.ys.inst.ChangeNotifier;
import lib.ys.interfaces.DataObserver;

public class ConfigRefresher implements DataObserver {
    
    private static ConfigRefresher instance;
    
    private ConfigRefresher() {
        
        // The three loads run in this order inside the constructor, so they repeat only when
        // init() finds no instance.
        new GlobalConfigSync().loadConfig();
        new CityConfigSync().loadConfig();
        new CityForeignConfigSync().loadConfig();
        
        ChangeNotifier.getInstance().addObserver(this);
    }
    
    public static void init() {
        
        if (instance == null) {
            instance = new ConfigRefresher();
        }
    }
    
    @Override
    public void update(Observable observable, Object data) {
        
        // Lets the next init() load the configs again
        instance = null;
    }
}

package lib.ys.model;

import lib.ys.config.DemandConfig;

/**
 * A config list keyed by id.
 */
public class KeyedList<K, V> extends MapList<K, V> implements DemandConfig {

    @SuppressWarnings("unchecked")
    @Override
    public V findById(String id) {
        // With keys that aren't Strings, an id finds nothing and gives null.
        return getByKey((K) id);
    }
}

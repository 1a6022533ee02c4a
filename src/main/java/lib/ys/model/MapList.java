package lib.ys.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A list whose entries are also found by key. Putting under a key that is already there
 * replaces that entry in place, so each key holds one entry.
 */
public class MapList<K, V> extends ArrayList<V> {

    private final Map<K, V> map = new HashMap<>();

    public V put(K key, V value) {
        V old = map.put(key, value);
        if (old != null) {
            set(indexOf(old), value);
        } else {
            add(value);
        }
        return old;
    }

    public V getByKey(K key) {
        return map.get(key);
    }

    /**
     * Overloads ArrayList.get(int): an int literal still picks the list index.
     */
    public V get(K key) {
        return map.get(key);
    }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public V removeByKey(K key) {
        V v = map.remove(key);
        if (v != null) {
            super.remove(v);
        }
        return v;
    }

    @Override
    public boolean remove(Object o) {
        map.values().remove(o);
        return super.remove(o);
    }

    @Override
    public void clear() {
        map.clear();
        super.clear();
    }
}

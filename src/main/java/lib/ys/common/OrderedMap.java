package lib.ys.common;

import lib.ys.model.MapList;

/**
 * Entries in the order they were put, found by key or by position.
 */
public class OrderedMap<K, V> extends MapList<K, V> {
}

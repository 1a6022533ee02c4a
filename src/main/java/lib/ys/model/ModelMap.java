/*
 * A MapList under another name; it adds no behaviour.
 */
package lib.ys.model;

public class ModelMap<K, V> extends MapList<K, V> {
}

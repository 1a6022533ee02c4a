package lib.ys.adapter.holder;

/**
 * Marks the holder type that form pages find among their type arguments.
 */
public interface DefaultHolder {
}

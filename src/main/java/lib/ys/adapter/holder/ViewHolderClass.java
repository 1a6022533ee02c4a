package lib.ys.adapter.holder;

/**
 * Marks the holder type that scroll form pages find among their type arguments.
 */
public interface ViewHolderClass {
}

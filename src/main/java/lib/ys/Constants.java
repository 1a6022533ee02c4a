package lib.ys;

/**
 * Root of the app's constant interfaces.
 */
public interface Constants {
}

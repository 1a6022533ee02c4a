package lib.ys.adapter.interfaces;

/**
 * A grouped adapter that a selectable list page hands out.
 */
public interface IGroupAdapter<T> extends GroupedAdapter<T> {
}

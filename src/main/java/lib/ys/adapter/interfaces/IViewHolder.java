package lib.ys.adapter.interfaces;

/**
 * Marks a view holder type, so an adapter can find its holder class among its type arguments.
 */
public interface IViewHolder {
}

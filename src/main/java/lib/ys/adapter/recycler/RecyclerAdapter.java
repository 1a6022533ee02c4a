/*
 * Backs a RecyclerView with a list that is created on first use: getData makes an ArrayList when
 * none is set. The editing methods change that list without calling any notify method.
 * onCreateViewHolder inflates the subclass layout for a view type, builds a holder of the VH
 * class, and wires the item's click and long click to the AdapterCallback. onBindViewHolder passes
 * each bind to bindViewHolder with the view type. Views inside items report through
 * setClickPosition to a separate AdapterListener.
 */
package lib.ys.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lib.ys.adapter.interfaces.AdapterCallback;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.IViewHolder;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.util.GenericUtil;
import lib.ys.util.ReflectionUtil;

/**
 * RecyclerView adapter over a list of items. The holder class comes from the subclass's type
 * arguments; clicks on an item view go to the AdapterCallback with the item's position in the
 * recycler, headers included.
 */
public abstract class RecyclerAdapter<T, VH extends RecyclerItem> extends RecyclerView.Adapter<VH>
        implements WidgetAdapter<T> {

    private List<T> items;
    private Class<VH> holderClass;
    private AdapterCallback callback;
    private AdapterListener listener;
    private boolean pagingEnabled;

    @SuppressWarnings("unchecked")
    public RecyclerAdapter() {
        // The VH class is read once, from the type arguments marked IViewHolder; each holder
        // created later is a new instance built around its item view.
        holderClass = GenericUtil.getClassType(getClass(), IViewHolder.class);
    }

    public void setAdapterCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the view the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
        final VH holder = ReflectionUtil.newInstance(holderClass, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the position and the callback are read at click time, so the position
                // follows inserts and moves. It can be RecyclerView.NO_POSITION when the holder is
                // not bound.
                if (callback != null) callback.onItemClick(v, holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a callback the long click returns false, so the view's normal handling
                // continues; with a callback it is always consumed.
                if (callback == null) return false;
                callback.onItemLongClick(v, holder.getAdapterPosition());
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindViewHolder(position, holder, getItemViewType(position));
    }

    /**
     * Reports clicks on a view inside an item to the AdapterListener, with the item's data
     * position.
     */
    public void setClickPosition(final int position, View view) {
        // Unlike item clicks, the position is captured at this call, so call this on each bind to
        // keep it current. Each call replaces the view's previous click listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getLastItemPosition() {
        // Returns 0 for an empty list and for a single item alike.
        return getCount() == 0 ? 0 : getCount() - 1;
    }

    @Override
    public T getItem(int position) {
        // For example, getItem(-1) or getItem(size) returns null instead of throwing.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void setData(List<T> list) {
        // The field holds the caller's list itself, and nothing is notified.
        items = list;
    }

    @Override
    public void add(T item) {
        if (item != null) getData().add(item);
    }

    @Override
    public void add(int position, T item) {
        if (item != null) getData().add(position, item);
    }

    @Override
    public void addAll(List<T> list) {
        if (list != null) {
            // With no list yet, the passed list becomes the adapter's list itself, and later edits
            // go into it.
            if (items == null) items = list;
            else items.addAll(list);
        }
    }

    @Override
    public void addAll(int position, List<T> list) {
        // Does nothing while no list has been set, unlike addAll(list).
        if (items != null && list != null) items.addAll(position, list);
    }

    @Override
    public List<T> getData() {
        if (items == null) items = new ArrayList<>();
        return items;
    }

    @Override
    public void remove(T item) {
        if (items != null) items.remove(item);
    }

    @Override
    public void remove(int position) {
        if (items != null) items.remove(position);
    }

    @Override
    public void removeAll() {
        if (items != null) items.clear();
    }

    @Override
    public void setAdapterListener(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void registerObserver(Object observer) {
        // Throws ClassCastException unless the observer is a RecyclerView.AdapterDataObserver.
        registerAdapterDataObserver((RecyclerView.AdapterDataObserver) observer);
    }

    @Override
    public void unregisterObserver(Object observer) {
        unregisterAdapterDataObserver((RecyclerView.AdapterDataObserver) observer);
    }

    public abstract int getItemLayout(int viewType);

    protected abstract void bindViewHolder(int position, VH holder, int viewType);
}

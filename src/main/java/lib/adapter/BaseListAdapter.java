/*
 * Supplies rows for an Android list view from a list of items, leaving the layout choice and the
 * binding to subclasses. getView inflates a row when there is no reusable view (or reuse is off),
 * scales it with fit, builds the holder by reflection from the row and stores it in the row's tag.
 * It then records in viewStates which position the row shows before calling bindViewHolder. The
 * click, check and text helpers keep one listener object per widget and only move its position
 * when a recycled widget is rebound, so events report the row shown now. The list methods change
 * the backing list without notifying observers.
 */
package lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.annotation.StringRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lib.ys.AppContext;
import lib.ys.Logger;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.IViewHolder;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.layout.DimensionScaler;
import lib.ys.layout.ViewScaler;
import lib.ys.interfaces.CommonSupport;
import lib.ys.interfaces.FitSupport;
import lib.ys.util.ActivityUtil;
import lib.ys.util.GenericUtil;
import lib.ys.util.ReflectionUtil;
import lib.ys.util.ScreenUtils;
import lib.ys.layout2.ViewUtils;

/**
 * Base Adapter item in recycle should be the same
 */
public abstract class BaseListAdapter<T, VH extends ItemGroup> extends BaseAdapter
        implements WidgetAdapter<T>, FitSupport, CommonSupport
{
    protected final String tag = getClass().getSimpleName();
    private LayoutInflater inflater = null;
    /**
     * Each map is keyed by widget so a recycled widget keeps reusing its single listener object;
     * all three are created lazily on first use.
     */
    private HashMap<View, ItemClickListener> clickListeners = null;
    private HashMap<CompoundButton, CheckChangeListener> checkListeners = null;
    private HashMap<TextView, TextChangeWatcher> textWatchers = null;
    /**
     * Keyed by item root view; one entry per inflated view, kept until clearViewState or until
     * another view is bound to its position, so recycled views update their entry instead of adding
     * new ones.
     */
    private HashMap<View, ViewState> viewStates = new HashMap<>();
    /**
     * Receives item clicks forwarded by ItemClickListener; it may stay null, in which case only
     * onItemViewClick sees the click.
     */
    private AdapterListener listener = null;
    private Class<VH> viewHolderClass;
    private List<T> items;

    @SuppressWarnings("unchecked")
    public BaseListAdapter()
    {
        // Resolved once per adapter through GenericUtil with IViewHolder as the lookup type;
        // getView later passes this class and the row view to ReflectionUtil.newInstance.
        viewHolderClass = (Class<VH>) GenericUtil.getClassType(getClass(), IViewHolder.class);
    }

    @Override
    public int getCount()
    {
        // A list that was never set counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getLastItemPosition()
    {
        int count = getCount();
        // For 5 items this returns 4; for an empty adapter it returns 0 rather than -1.
        return count == 0 ? 0 : count - 1;
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, so ids shift when items are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public T getItem(int position)
    {
        // Returns null both when no list is set and when items.get throws, for example for a
        // position past the end; the exception is only logged.
        T item = null;
        if (items != null)
        {
            try
            {
                item = items.get(position);
            }
            catch (Exception e)
            {
                Logger.e(tag, e);
            }
        }
        return item;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        int viewType = getItemViewType(position);
        // With reuse disabled a fresh view and holder are built on every call, which also
        // replaces the viewStates entry for that position each time.
        if (convertView == null || !isReuseEnabled())
        {
            // Inflated with a null root, so layout_ attributes on the layout's root element are
            // not applied; fit then scales the new view.
            convertView = getInflater().inflate(getItemLayout(viewType), null);
            fit(convertView);
            // The holder is kept in the view's tag, which is how a reused convertView later
            // supplies its holder to the cast below.
            VH holder = ReflectionUtil.newInstance(viewHolderClass, convertView);
            convertView.setTag(holder);
            // initViewHolder runs only for newly inflated rows, while bindViewHolder runs on every
            // call, so per-row data belongs in the bind step.
            initViewHolder(position, holder, viewType);
        }
        // Runs before binding so that getViewHolder already maps this position to this row while
        // bindViewHolder runs.
        updateViewState(position, convertView, viewType);
        //noinspection unchecked
        bindViewHolder(position, (VH) convertView.getTag(), viewType);
        return convertView;
    }

    protected void initViewHolder(int position, VH holder, int viewType)
    {
    }

    private void updateViewState(int position, View view, int viewType)
    {
        // A position is shown by at most one row: when view B is bound to position 3, the entry of
        // any other view A still marked 3 is removed, so findViewHolder cannot return a stale
        // holder.
        Iterator<Map.Entry<View, ViewState>> it = viewStates.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry<View, ViewState> entry = it.next();
            if (entry.getKey() != view && entry.getValue().position == position)
                it.remove();
        }
        // A known row keeps its entry and only changes position; its holder and viewType stay as
        // recorded when the row was first seen.
        ViewState state = viewStates.get(view);
        if (state == null)
        {
            state = new ViewState(position, (VH) view.getTag(), viewType);
            viewStates.put(view, state);
        }
        else
        {
            state.position = position;
        }
    }

    /**
     * A null view is ignored; otherwise at most one ItemClickListener is attached per view, and
     * rebinding a recycled view only changes its stored position, so a click reports the row the
     * view shows now.
     */
    public void setClickPosition(int position, View view)
    {
        if (view != null)
        {
            if (clickListeners == null)
                clickListeners = new HashMap<>();
            ItemClickListener onClickListener = clickListeners.get(view);
            if (onClickListener == null)
            {
                onClickListener = new ItemClickListener(position);
                view.setOnClickListener(onClickListener);
                clickListeners.put(view, onClickListener);
            }
            else
                onClickListener.position = position;
        }
    }

    /**
     * Does nothing until some click listener has been registered; otherwise the view loses its
     * listener and becomes unclickable, and a later setClickPosition call attaches a fresh one.
     */
    protected void clearClickListener(View view)
    {
        if (clickListeners != null)
        {
            clickListeners.remove(view);
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    //////////////////////////////////////list//////////////////////////////////////////////
    @Override
    public boolean isEmpty()
    {
        return getCount() == 0;
    }

    @Override
    public void setData(List<T> list)
    {
        // Keeps the caller's list itself, so later changes through either reference affect the
        // other; passing null makes the adapter empty.
        items = list;
    }

    @Override
    public void add(T item)
    {
        if (item != null)
        {
            if (items == null)
                items = new ArrayList<>();
            items.add(item);
        }
    }

    @Override
    public void add(int position, T item)
    {
        if (item != null)
        {
            if (items == null)
                items = new ArrayList<>();
            // A null item is ignored; the index follows the list's own add rules, so with an
            // ArrayList a position above getCount() throws IndexOutOfBoundsException.
            items.add(position, item);
        }
    }

    @Override
    public void addAll(List<T> list)
    {
        if (list != null)
        {
            // With no list yet the given list is adopted directly, as in setData; otherwise its
            // items are appended.
            if (items == null)
                items = list;
            else
                items.addAll(list);
        }
    }

    @Override
    public void addAll(int position, List<T> list)
    {
        // Unlike addAll(List), this does nothing while no list has been set.
        if (items != null && list != null)
            items.addAll(position, list);
    }

    @Override
    public List<T> getData()
    {
        // Created on demand so callers always get the live backing list that add and remove
        // operate on.
        if (items == null)
        {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public void remove(T item)
    {
        // Removes only the first element equal to item; nothing happens if none matches.
        if (items != null)
            items.remove(item);
    }

    @Override
    public void remove(int position)
    {
        if (items != null)
            items.remove(position);
    }

    @Override
    public void removeAll()
    {
        if (items != null)
            items.clear();
    }

    public Context getContext()
    {
        return AppContext.getContext();
    }

    public LayoutInflater getInflater()
    {
        if (inflater == null)
            inflater = LayoutInflater.from(getContext());
        return inflater;
    }

    /**
     * Drops the mappings; click and check listeners already set on views stay attached and are
     * replaced on the next set call, while text watchers are detached.
     */
    public void clearViewState()
    {
        if (clickListeners != null)
            clickListeners.clear();
        if (checkListeners != null)
            checkListeners.clear();
        if (textWatchers != null)
        {
            // Watchers are detached before the map is dropped; otherwise a TextView kept after the
            // clear would still report edits, and the next setTextWatcher call would add a second
            // watcher next to the first.
            for (Map.Entry<TextView, TextChangeWatcher> entry : textWatchers.entrySet())
                entry.getKey().removeTextChangedListener(entry.getValue());
            textWatchers.clear();
        }
        viewStates.clear();
    }

    @Nullable
    private ItemGroup findViewHolder(int position, int viewType)
    {
        ItemGroup holder = null;
        // Linear scan over bound rows; returns null when the position is not currently shown in
        // any row or that row has another view type.
        for (Map.Entry<View, ViewState> entry : viewStates.entrySet())
        {
            ViewState state = entry.getValue();
            if (state.position == position && state.viewType == viewType)
            {
                holder = state.holder;
                break;
            }
        }
        return holder;
    }

    @Nullable
    public final ItemGroup getViewHolder(int position)
    {
        return findViewHolder(position, getItemViewType(position));
    }

    protected void setCheckListener(int position, CompoundButton checkBox, OnItemCheckedListener listener)
    {
        // A null widget or null listener registers nothing. The OnItemCheckedListener given on the
        // first call for a widget is kept; later calls for the same widget only update its
        // position.
        if (checkBox != null && listener != null)
        {
            if (checkListeners == null)
                checkListeners = new HashMap<>();
            CheckChangeListener changeListener = checkListeners.get(checkBox);
            if (changeListener == null)
            {
                changeListener = new CheckChangeListener(position, listener);
                checkBox.setOnCheckedChangeListener(changeListener);
                checkListeners.put(checkBox, changeListener);
            }
            else
                changeListener.position = position;
        }
    }


    @Override
    public final void setAdapterListener(AdapterListener listener)
    {
        this.listener = listener;
    }


    protected void setTextWatcher(int position, TextView textView,
                                  OnTextChangedListener listener)
    {
        if (textView != null)
        {
            if (textWatchers == null)
                textWatchers = new HashMap<>();
            TextChangeWatcher textWatcher = textWatchers.get(textView);
            if (textWatcher == null)
            {
                // As with check listeners, only the first listener given for a TextView is stored;
                // a null listener is accepted and the watcher then reports nothing.
                textWatcher = new TextChangeWatcher(position, listener);
                textView.addTextChangedListener(textWatcher);
                textWatchers.put(textView, textWatcher);
            }
            else
                textWatcher.position = position;
        }
    }

    @Override
    public void fitAbsolute(View view, int width, int height)
    {
        ViewScaler.layoutAbsolute(view, width, height);
    }

    @Override
    public int fitDp(float dpSize)
    {
        return DimensionScaler.toPx(dpSize);
    }

    /**
     * Screen density only, so it can run before the adapter has a context (in field initialisers).
     */
    public int dpToPx(float dp)
    {
        return ScreenUtils.dpToPx(dp, AppContext.getContext());
    }

    @Override
    public void fit(View view)
    {
        ViewScaler.scaleView(view);
    }

    @Override
    public void showView(View view)
    {
        ViewUtils.show(view);
    }

    @Override
    public void hideView(View view)
    {
        ViewUtils.makeInvisible(view);
    }

    @Override
    public void goneView(View view)
    {
        ViewUtils.hide(view);
    }


    @Override
    public void showToast(String msg)
    {
        AppContext.showToast(msg);
    }

    @Override
    public void showToast(@StringRes int... args)
    {
        AppContext.showToast(args);
    }

    @Override
    public void startActivity(Class<?> clz)
    {
        ActivityUtil.startActivity(getContext(), clz);
    }

    @Override
    public void startActivityForResult(Class<?> clz, int reqCode)
    {

    }

    @Override
    public void startActivity(Intent intent)
    {
        ActivityUtil.startActivity(getContext(), intent);
    }

    /**
     * Called when a view registered through setClickPosition is clicked, before the adapter listener
     */
    protected void onItemViewClick(int position, View convertView)
    {
    }

    /**
     * Whether convertView may be reused; when false every item view is inflated anew
     */
    protected boolean isReuseEnabled()
    {
        return true;
    }


    /**
     * =======================================
     * abstract methods
     * =======================================
     */
    public abstract int getItemLayout(int viewType);

    protected abstract void bindViewHolder(int position, VH holder, int viewType);

    @Override
    public abstract int getItemViewType(int position);

    @Override
    public abstract int getViewTypeCount();

    //////////////////////////////////event////////////////////////////////////////////
    public interface OnItemCheckedListener
    {
        void onItemChecked(int position, CompoundButton view, boolean isChecked);
    }

    public interface OnTextChangedListener
    {
        void onItemTextChanged(int position, Editable editable);
    }

    @Override
    public void registerObserver(Object observer)
    {
        // The observer must be a DataSetObserver; any other type fails here with
        // ClassCastException.
        super.registerDataSetObserver((DataSetObserver) observer);
    }

    @Override
    public void unregisterObserver(Object observer)
    {
        super.unregisterDataSetObserver((DataSetObserver) observer);
    }


    /**
     * Reports only afterTextChanged, with the row position stored by the last setTextWatcher call
     * for its TextView.
     */
    private class TextChangeWatcher implements TextWatcher
    {
        private int position;
        private OnTextChangedListener listener = null;

        public TextChangeWatcher(int position, OnTextChangedListener listener)
        {
            this.position = position;
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (listener != null)
            {
                listener.onItemTextChanged(position, s);
            }
        }
    }

    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        private int position;
        private OnItemCheckedListener listener;

        public CheckChangeListener(int position, OnItemCheckedListener listener)
        {
            this.position = position;
            this.listener = listener;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (listener != null)
                listener.onItemChecked(position, buttonView, isChecked);
        }
    }

    private class ItemClickListener implements View.OnClickListener
    {
        private int position;

        public ItemClickListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // The subclass hook runs first, then the listener set through setAdapterListener,
            // which is skipped when none is set.
            onItemViewClick(position, v);
            if (listener != null)
                listener.onItemClick(position, v);
        }
    }

    /**
     * Records, per row view, the position it currently shows plus the holder and view type it was
     * created with.
     */
    private class ViewState
    {
        private int position;
        private int viewType;
        private VH holder;

        public ViewState(int position, VH holder, int viewType)
        {
            this.position = position;
            this.viewType = viewType;
            this.holder = holder;
        }
    }
}

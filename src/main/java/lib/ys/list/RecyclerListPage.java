/*
 * A flat list screen backed by a RecyclerView. As in the grouped page, one RecyclerWidget owns the
 * list view and the adapter, and this class mostly forwards to it. findViews gives the widget the
 * decor layout, the list id and the optional header, footer and empty views. setViews then
 * attaches an adapter if one is missing, and applies the layout manager, item decoration and
 * animator from the protected factory methods. findViewById is widened so ids inside the list's
 * header and footer views can also be found.
 */
package lib.ys.list;

import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import lib.ys.AppResources;
import lib.ys.adapter.interfaces.AdapterListener;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.adapter.recycler.RecyclerAdapter;
import lib.ys.adapter.recycler.RecyclerItem;
import lib.ys.base.BasePage;
import lib.ys.view.recycler.WrapRecyclerView;
import lib.ys.widget.listing.RecyclerWidget;
import lib.ys.widget.listing.RecyclerWidgetListener;
import lib.ys.widget.listing.scroll.ScrollListener;

/**
 * 列表页,使用{@link RecyclerView}的列表基类
 * @param <T> 列表项对应的对象类型
 */
public abstract class RecyclerListPage<T> extends BasePage implements RecyclerWidgetListener<T>{

	/**
	 * The single widget that holds the RecyclerView, the adapter and the data; the subclasses
	 * build their refresh helper on top of it through getHelper.
	 */
	private RecyclerWidget<T> helper = new RecyclerWidget<>(this);

	/**
	 * Subclasses supply the adapter; setViews calls it only when the widget has no adapter yet.
	 */
	public abstract RecyclerAdapter<T, ? extends RecyclerItem> createRecyclerAdapter();

	@Override
	public WidgetAdapter getWidgetAdapter() {
		return getAdapter();
	}

	@Override
	public WidgetAdapter createListAdapter() {
		return createRecyclerAdapter();
	}

	@Override
	public int getContentViewId() {
		return AppResources.layout.recycler_layout;
	}

	@Override
	public void findViews() {
		helper.initViews(getDecorLayout(), getRecyclerViewId(), createHeaderView(), createFooterView(), createEmptyView());
	}

	@Override
	public void setViews() {
		if(helper.isAdapterNull()) {
			helper.setAdapter(createRecyclerAdapter());
		}
		// Calls all three factories on each setViews and passes their results to the widget;
		// decoration and animator are null unless overridden.
		helper.setupList(createLayoutManager(), createItemDecoration(), createItemAnimator());
	}
	
	/**
	 * 默认实现为null
	 */
	protected RecyclerView.ItemDecoration createItemDecoration() {
		return null;
	}
	
	/**
	 * 默认实现为null
	 */
	protected RecyclerView.ItemAnimator createItemAnimator() {
		return null;
	}
	
	/**
	 * The default is a vertical, top-to-bottom linear layout, with this page serving as the
	 * Context.
	 */
	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
	}

	@Override
	public int getRecyclerViewId() {
		return AppResources.id.recycler_view;
	}
	
	@Override
	public View createHeaderView() {return null;}
	
	@Override
	public View createFooterView() {return null;}
	
	@Override
	public View createEmptyView() {return null;}
	
	/**
	 * The widget returns its general adapter type, so the cast narrows it back to the
	 * RecyclerAdapter that setViews installed.
	 */
	@SuppressWarnings("unchecked")
	public RecyclerAdapter<T, ? extends RecyclerItem> getAdapter() {
		return (RecyclerAdapter<T, ? extends RecyclerItem>) helper.getAdapter();
	}

	@Override
	public void onItemClick(View v, int position){}

	@Override
	public void onItemLongClick(View v, int position){}

	@Override
	public void hideLoadingView() {
		helper.hideLoadingView();
	}

	@Override
    public void showLoadingView() {
        helper.showLoadingView();
    }

	@Override
    public void hideEmptyView() {
        helper.hideEmptyView();
    }

	@Override
    public void showEmptyView() {
        helper.showEmptyView();
    }

	public void onReload() {}

	@Override
	public boolean canLoadMore() {
		return false;
	}

	@Override
	public boolean canRefresh() {
		return false;
	}

	/**
	 * Replaces the whole item set with the given list. The parameter is a raw List, so element
	 * types are not checked at compile time.
	 */
	@Override
    public void setData(List allData) {
        helper.replaceItems(allData);
    }

	@Override
    public void addData(T data) {
        helper.addItem(data);
    }

	@Override
    public void addData(int position, T data) {
        helper.insertItem(position, data);
    }

	@Override
    public void addAll(List<T> data) {
        helper.addItems(data);
    }

	@Override
    public void addAll(int position, List<T> data) {
        helper.insertItems(position, data);
    }

	/**
	 * Redraws by sending a data-changed notice to the adapter held by the widget.
	 */
	@Override
	public void invalidate() {
		helper.notifyDataChanged();
	}

	@Override
    public void remove(int position) {
        helper.removeItemAt(position);
    }

	@Override
	public void remove(T data) {
		helper.removeItem(data);
	}

	@Override
    public void removeAll() {
        helper.clear();
    }

	@Override
    public List<T> getData() {
        return helper.getItems();
    }

	@Override
    public int getCount() {
        return helper.getCount();
    }

	/**
	 * Returns the widget's getItemCount, while getCount above forwards to the widget's getCount.
	 */
	@Override
    public int getItemRealCount() {
        return helper.getItemCount();
    }

	@Override
    public T getItem(int position) {
        return helper.getItem(position);
    }

	@Override
	public boolean isEmpty() {
		return helper.isEmpty();
	}

	@Override
	public void setAdapterListener(AdapterListener listener) {
		helper.setAdapterListener(listener);
	}

    @Override
    public void setOnScrollListener(ScrollListener listener) {
        helper.setOnScrollListener(listener);
    }

	@Override
	public int getCounter(int counterIndex) {
		return helper.getCounter(counterIndex);
	}

	@Override
	public int getLastVisiblePos() {
		return helper.getLastVisiblePos();
	}

	@Override
	public View getLoadingView(int loadEvent) {
		return helper.getLoadingView(loadEvent);
	}

	@Override
	public void onHeaderClick(View v){}

	@Override
	public void onFooterClick(View v){}

	/**
	 * Halts any fling or smooth scroll that is running on the list.
	 */
	@Override
	public void stopScroll() {
		helper.getRecyclerView().stopScroll();
	}

	@Override
	public void beginLoad(int loadEvent) {
		helper.beginLoad(loadEvent);
	}

	@Override
	public void endLoad(int loadEvent) {
		helper.endLoad(loadEvent);
	}

	@Override
	public void onLoadMore() {
	}
	
	/**
	 * The page's own teardown in super runs first, and the widget is released after it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		helper.release();
	}

	@Override
	public int getFirstVisiblePos() {
		return helper.getFirstVisiblePosition();
	}

	/**
	 * Hands subclasses the WrapRecyclerView itself, which is the view findViewById searches for
	 * header and footer ids.
	 */
	protected WrapRecyclerView getRecyclerView() {
		return helper.getRecyclerView();
	}
	
	protected RecyclerWidget<T> getHelper(){
		return helper;
	}

	/**
	 * Searches in order: the page, then the list's header views, then its footer views. The first
	 * match is returned, and null if none of the three has the id.
	 */
	@Override
	public View findViewById(@IdRes int id) {
		View v = super.findViewById(id);
		// 页面中找不到时，再到列表视图中查找
		if(v == null) {
			v = getRecyclerView().findHeaderViewById(id);
		}
		if(v == null) {
			v = getRecyclerView().findFooterViewById(id);
		}
		return v;
	}
	
}

/*
 * Builds each ViewPager page on demand. instantiateItem inflates getPageLayoutRes into the
 * container without attaching it, scales it, wraps it in a new holder, binds it and then adds it.
 * The page view is also the key object, so isViewFromObject compares identities and destroyItem
 * removes that same view.
 */
package lib.ys.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lib.adapter.ItemGroup;
import lib.ys.adapter.interfaces.IViewHolder;
import lib.ys.layout.ViewScaler;
import lib.ys.util.GenericUtil;
import lib.ys.util.ReflectionUtil;

/**
 * Pager adapter that makes each page from one layout and a holder of the subclass's VH class, and
 * binds it with the item's real position.
 */
public abstract class BasePagerAdapter<T, VH extends ItemGroup> extends AdapterEx<T, VH> {

    private Class<VH> holderClass;

    @SuppressWarnings("unchecked")
    public BasePagerAdapter() {
        // The holder class is read once, from the subclass's type arguments marked IViewHolder.
        holderClass = GenericUtil.getClassType(getClass(), IViewHolder.class);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(getPageLayoutRes(), container, false);
        ViewScaler.scaleView(page);
        // Binding uses the real position, so a circular pager reuses items. For example, with 3
        // items, pager position 7 binds item 1.
        bindView(toRealPosition(position), ReflectionUtil.newInstance(holderClass, page));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public abstract int getPageLayoutRes();

    protected abstract void bindView(int position, ItemGroup holder);
}

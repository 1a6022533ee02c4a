package lib.ys.util;

import android.view.View;

public class HolderFactory {

    /**
     * Builds a view holder through its constructor taking the item view.
     *
     * @return the holder, or null when it can't be built
     */
    public static <T> T createHolder(Class<T> holderClass, View view) {
        // Same as ViewHolderUtil.create; the holder needs a public constructor accepting a View.
        return ReflectionUtil.newInstance(holderClass, view);
    }
}

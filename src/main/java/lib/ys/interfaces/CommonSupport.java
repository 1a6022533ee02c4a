package lib.ys.interfaces;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.View;

/**
 * View visibility, toasts and activity starts shared by pages and adapters.
 */
public interface CommonSupport {

    void showView(View view);

    void hideView(View view);

    void goneView(View view);

    void showToast(String msg);

    /**
     * Takes several string resources at once; how they become one toast is left to the
     * implementation.
     */
    void showToast(@StringRes int... resIds);

    void startActivity(Class<?> clz);

    void startActivityForResult(Class<?> clz, int requestCode);

    void startActivity(Intent intent);
}

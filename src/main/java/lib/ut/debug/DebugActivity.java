/*
 * Builds an abstract debug menu screen. Subclasses fill it through the add*Item helpers, and each
 * helper makes a MenuItem with a title and one action and appends it. MenuAdapter shows each item
 * as a button. onItemClick runs the item's action, checking the target class, then the intent,
 * then the task, then the dialog. Items added by addClickItem are handled by the button's own
 * listener instead. showFloatingView is a separate static helper that puts any view on screen as
 * an overlay window that resizes when tapped.
 */
package lib.ut.debug;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import lib.ut.BaseApp;
import lib.app.activity.base.GenericActivity;
import lib.ys.Logger;
import lib.adapter.BaseListAdapter;
import lib.ys.adapter.interfaces.WidgetAdapter;
import lib.ys.inst.InstManager;
import lib.ys.util.DeviceInfo;
import lib.ys.view2.BaseItemView;

public abstract class DebugActivity extends GenericActivity<MenuItem> {

    /**
     * Returns a new adapter from createAdapter on each call rather than keeping one.
     */
    @Override
    public WidgetAdapter getAdapter() {
        return createAdapter();
    }

    @Override
    public BaseListAdapter createAdapter() {
        return new MenuAdapter();
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setTitle("测试" + BaseApp.getVersionName());
    }

    /**
     * Whether the menu itself runs in debug mode; subclasses say.
     */
    protected Boolean isDebugEnabled() {
        return BaseApp.isDebugMode();
    }

    /**
     * Each add helper fills only one action field, so the priority chain in onItemClick reaches
     * exactly that action.
     */
    protected void addClassItem(String title, Class targetClass) {
        MenuItem item = new MenuItem();
        item.title = title;
        item.targetClass = targetClass;
        addItem(item);
    }

    protected void addIntentItem(String title, Intent intent) {
        MenuItem item = new MenuItem();
        item.title = title;
        item.intent = intent;
        addItem(item);
    }

    protected void addTaskItem(String title, BaseItemView task) {
        MenuItem item = new MenuItem();
        item.title = title;
        item.task = task;
        addItem(item);
    }

    protected void addDialogItem(String title, Dialog dialog) {
        MenuItem item = new MenuItem();
        item.title = title;
        item.dialog = dialog;
        addItem(item);
    }

    protected void addClickItem(String title, View.OnClickListener listener) {
        MenuItem item = new MenuItem();
        item.title = title;
        item.clickListener = listener;
        addItem(item);
    }

    /**
     * A click-listener item has none of the four fields set, so it falls through every branch
     * here; the listener that MenuAdapter puts on its button handles the tap.
     */
    @Override
    public void onItemClick(View view, int position) {
        MenuItem item = getItem(position);
        if (item.targetClass != null) {
            startActivity(getItem(position).targetClass);
        } else if (item.intent != null) {
            startActivity(item.intent);
        } else if (item.task != null) {
            item.task.execute();
        } else if (item.dialog != null) {
            item.dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks InstManager's shared instance to clear once the menu is destroyed, after the base
        // class has finished its own teardown.
        InstManager.getInstance().clear();
    }

    public static void showFloatingView(Context context, View view) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 悬浮窗口类型随系统版本而定
        if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Touches outside the window pass through to the windows behind it. The 500 by 500 size
        // below is in pixels.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 设置浮动窗口长宽
        params.width = 500;
        params.height = 500;

        // Being focusable in touch mode lets the overlay receive key events. Any key event, down
        // or up, removes it, and returning false leaves the event unconsumed.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.w("www", "onKey: keycode  = " + keyCode);
                windowManager.removeView(v);
                return false;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            int startX;
            int startY;
            int endX;
            int endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // 抬起时在 500x500 和全屏之间切换
                    case MotionEvent.ACTION_UP:
                        // params.width doubles as the toggle state: 500 becomes MATCH_PARENT on
                        // the first lift, and MATCH_PARENT goes back to 500 on the next lift.
                        if (params.width == 500) {
                            params.width = WindowManager.LayoutParams.MATCH_PARENT;
                            params.height = WindowManager.LayoutParams.MATCH_PARENT;
                        } else {
                            params.width = 500;
                            params.height = 500;
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every touch event, not only for lifts. params is the same object that
                // was passed to addView, so changing it and calling updateViewLayout applies the
                // new size. Returning true consumes all touches on the view.
                windowManager.updateViewLayout(v, params);
                return true;
            }
        });
        windowManager.addView(view, params);
    }
}

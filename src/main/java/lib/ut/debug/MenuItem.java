/*
 * Holds one debug menu entry: a button title and a single action, which onItemClick checks in the
 * order the first four fields are declared.
 */
package lib.ut.debug;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lib.ys.view2.BaseItemView;

public class MenuItem {
    /** 默认打开  */
    public Class<?> targetClass;
    public Intent intent;
    public BaseItemView task;
    public Dialog dialog;
    public View.OnClickListener clickListener;

    public String title;
}

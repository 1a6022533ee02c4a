/*
 * Tracks in one static flag, shared by every subclass, whether an instance sits between onCreate
 * and onDestroy, so isCreated() can be asked without holding a reference.
 */
package lib.ut.activity.base.tabs;

import android.os.Bundle;

import lib.app.activity.base.BaseActivity;

/**
 * 记录该 Activity 是否已创建
 */
public abstract class CreatedTabActivity extends BaseActivity {
    private static boolean created = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    public static boolean isCreated() {
        return created;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        created = false;
    }
}

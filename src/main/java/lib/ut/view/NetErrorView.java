/*
 * Network error decoration: gives ErrorDecorEx its error layout and passes the retry view id to
 * setOnRetryClick; it loads no data of its own.
 */
package lib.ut.view;

import android.content.Context;
import android.support.annotation.NonNull;

import lib.ut.AppResources.Id;
import lib.ut.AppResources.Layout;
import lib.ys.decor.ErrorDecorEx;

/**
 * 网络错误视图 
 */

public class NetErrorView extends ErrorDecorEx {
    public NetErrorView(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public int getContentViewId() {
        return Layout.layout_net_error;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setViews() {
        setOnRetryClick(Id.net_error_layout_retry);
    }
}

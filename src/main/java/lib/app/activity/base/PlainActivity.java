package lib.app.activity.base;

import lib.ys.activity.ActivityEx;

/**
 * 普通页面
 */
public abstract class PlainActivity extends ActivityEx {

}

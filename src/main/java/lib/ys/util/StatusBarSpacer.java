/*
 * Computes a top spacer height from the action bar height plus, on API 19 and later with a
 * translucent status bar and a content view that does not fit system windows, the cached status
 * bar height. The height, or WRAP_CONTENT when it sums to zero, is handed to ViewUtils to build
 * the spacer view.
 */
package lib.ys.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import lib.ys.config.ActionBarSize;
import lib.ys.config.ThemeUtils;
import lib.ys.layout.DimensionScaler;
import lib.ys.layout2.ViewUtils;

/**
 * 状态栏/ActionBar空间预留
 * <br/>在KITKAT之前，状态栏直接占用内容高度
 * <br/>在KITKAT之后，处于沉浸式状态栏的情形下，应该绘制在状态栏的下面。使用paddingTop推荐通过fitsSystemWindows属性实现；
 * @deprecated Use View.setFitsSystemWindows(true) instead;
 */
@Deprecated
public class StatusBarSpacer {

	/**
	 * 通用预留方案：
	 * <br/>* ActionBar高度不为0时加上ActionBar的高度；
	 * <br/>* 在KITKAT之后，处于沉浸式状态栏的情形下，加上状态栏高度的间距；
	 * <br/>* 两者都为0时返回WRAP_CONTENT
	 * @param content 主View
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static int getSpacerHeight(View content, Context context){
		int spacerHeight = 0;
		int actionBarHeight = ActionBarSize.getHeight();
		// The action bar height is converted to pixels through DimensionScaler before being added.
		if(actionBarHeight!=0)
			spacerHeight += DimensionScaler.toPx((float) actionBarHeight);
		
		// getFitsSystemWindows needs API 16, which is why the methods carry the JELLY_BEAN target
		// annotation.
		if(DeviceInfo.getSdkVersion() >= 19 && !content.getFitsSystemWindows() && ThemeUtils.isTranslucentStatusBar())
			spacerHeight += ScreenUtils.getCachedStatusBarHeight(context);
		
		// With no action bar and no status bar space the caller gets WRAP_CONTENT instead of a
		// zero height.
		if(spacerHeight == 0)
			spacerHeight = LayoutParams.WRAP_CONTENT;
		
		return spacerHeight;
	}
	
	/**
	 * 通用预留方案：
	 * <br/>按{@link #getSpacerHeight(View, Context)}的高度创建占位View
	 * @param content 主View
	 * @param context
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static View createSpacer(View content, Context context){
		return ViewUtils.createSpacer(getSpacerHeight(content, context));
	}
	
	public static View createSpacer(int height){
		return ViewUtils.createSpacer(height);
	}
	
	
}

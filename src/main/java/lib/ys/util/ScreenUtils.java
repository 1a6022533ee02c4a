/*
 * Screen and window helpers: display metrics and dp/px conversion, canvas draw filters and
 * clearing, window size and gravity, a translucent status bar, the status bar height read through
 * reflection and cached, an over-scroll switch for one manufacturer, and text setters that
 * tolerate a null view. The display queries use AppContext.getContext(); the other helpers work on
 * the context, canvas, window or view passed in.
 */
package lib.ys.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.support.annotation.StringRes;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import lib.ys.AppContext;

@SuppressWarnings("unused")
public class ScreenUtils {
	
	/**
	 * Sentinel for setWindowLayout meaning that dimension is left unchanged.
	 */
	public static final int NO_VALUE=-999;

	/**
	 * Null until the first getCachedStatusBarHeight call.
	 */
	private static Integer cachedStatusBarHeight;
	private static PaintFlagsDrawFilter drawFilter=null;


	/** 屏幕宽度(像素) */
	public static int getScreenWidth(){
		return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度(像素) */
	public static int getScreenHeight(){
		return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
	}

	public static float getDensity(){
		return AppContext.getContext().getResources().getDisplayMetrics().density;
	}

	public static int dpToPx(int dp, Context context){
		// Adding 0.5 rounds positive values to the nearest pixel: density 1.5 and 3 dp give 4.5 +
		// 0.5, so 5 px.
		return (int) (context.getResources().getDisplayMetrics().density*dp+0.5f);
	}

	public static int dpToPx(float dp, Context context){
		return (int) (context.getResources().getDisplayMetrics().density*dp+0.5f);
	}

	/**
	 * <b>px转dp会多出一个像素</b><br>
	 * <b>风险就是显示可能宽了一像素</b>
	 */
	@SuppressWarnings("ConstantConditions")
	public static int pxToDp(float px, Context context) {
		// Rounds and then adds 1: 10 px at density 2 gives 5.5, truncated to 5, then 6.
		return (int) (px/context.getResources().getDisplayMetrics().density
				+0.5f)+1;
	}
	
	/**
	 * 请在绘制真彩图前使用
	 * @param canvas 画布
	 */
	public static void enableSmoothDrawing(final Canvas canvas){
		// A filter already on the canvas is left in place; the single shared filter adds
		// anti-aliasing and bitmap filtering and clears no flags.
		if(canvas.getDrawFilter()==null){
			if(drawFilter==null){
				drawFilter=new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
			}
			canvas.setDrawFilter(drawFilter);
		}
	}
	
	/**
	 * 请在绘制矢量图前禁用
	 * @param canvas 画布
	 */
	public static void clearDrawFilter(final Canvas canvas){
		canvas.setDrawFilter(null);
	}

	public static void clearCanvas(Canvas canvas){
		Paint paint=new Paint();
		// CLEAR mode sets every pixel in the clip to transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(paint);
	}

	/**
	 * 设置窗口居中
	 */
	public static void setWindowCentered(final Activity activity){
		Display display=activity.getWindowManager().getDefaultDisplay();
		setWindowLayout(activity, display.getWidth(), display.getHeight(),
				Gravity.CENTER);
	}

	/**
	 * 设置窗口对齐
	 * @param activity 组件
	 * @param gravity 对齐方式
	 */
	public static void setWindowGravity(final Activity activity,int gravity){
		Display display=activity.getWindowManager().getDefaultDisplay();
		// Height stays as it is; only width and gravity change.
		setWindowLayout(activity, display.getWidth(), NO_VALUE, gravity);
	}
	
	/**
	 * 动态设置窗口布局
	 * @param activity 组件
	 * @param width 宽度(NO_VALUE不修改)
	 * @param height 高度(NO_VALUE不修改)
	 * @param gravity 对齐方式
	 */
	public static void setWindowLayout(final Activity activity,int width,
			int height,int gravity){
		WindowManager.LayoutParams lps=activity.getWindow().getAttributes();
		if(width!=NO_VALUE){
			lps.width=width;
		}
		if(height!=NO_VALUE){
			lps.height=height;
		}
		lps.gravity=gravity;
		// The attributes must be set back on the window for the change to take effect.
		activity.getWindow().setAttributes(lps);
	}

	/**
	 * 设置透明状态栏(仅限于Android 4.4以上)
	 * @param window 窗口
	 */
	@TargetApi(19)
	public static void setTranslucentStatusBar(Window window){
		if(Build.VERSION.SDK_INT>=19) {
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * @param context 上下文
	 * @return 状态栏高度
	 */
	public static int getStatusBarHeight(Context context){
		int result=0;
		try{
			// Looks up the status bar height resource ID by reflection on the platform's internal
			// dimension class; any failure leaves the result at 0.
			Class<?> clazz=Class.forName("com.android.internal.R$dimen");
			int statusBarHeightResourceId=Integer.parseInt(clazz
					.getField("status_bar_height").get(clazz.newInstance())
					.toString());
			result=context.getResources()
					.getDimensionPixelSize(statusBarHeightResourceId);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param context 上下文
	 * @return 状态栏高度
	 */
	public static int getCachedStatusBarHeight(Context context){
		if(cachedStatusBarHeight==null){
			// A 0 from a failed lookup is cached too, and the context from the first call is the
			// one used.
			cachedStatusBarHeight=getStatusBarHeight(context);
		}
		return cachedStatusBarHeight;
	}

	/**
	 * 禁止ListView的拉伸特效(仅限于魅族设备)
	 * @param listView 列表控件
	 */
	@TargetApi (9)
	public static void disableOverScroll(ListView listView){
		// The manufacturer string must match "Meizu" exactly, case included; errors from the call
		// below are swallowed.
		if(DeviceInfo.getManufacturer().equals("Meizu")){
			try{
				listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			}catch(Throwable ignored){

			}
		}
	}

	public static void setTextIfNotNull(TextView textView, CharSequence text){
		if(textView!=null){
			textView.setText(text);
		}
	}

	public static void setTextResIfNotNull(TextView textView,@StringRes int resId){
		if(textView!=null){
			textView.setText(resId);
		}
	}
}

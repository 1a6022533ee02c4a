/*
 * Static helpers for common app tasks: number string conversion, MD5 hashing, clipboard access,
 * browser and market intents, posting work to the main thread or a background pool, activity
 * transitions and process termination. The clipboard and market helpers get system services
 * through AppContext.getContext(), so that context must be available before they are called.
 */
package lib.ys.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnimRes;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.ys.AppContext;

@SuppressWarnings("unused")
public class AppUtils {

    /**
     * Created lazily by runInBackground and kept for the life of the process.
     */
    private static ExecutorService backgroundExecutor;

	public static String toIntString(String val){
		// Parses as a float and then truncates toward zero: "3.7" gives "3" and "-2.9" gives "-2";
		// non-numeric text throws NumberFormatException.
		return String.valueOf((int)Float.valueOf(val).floatValue());
	}
	 
	public static String md5(String string) {
		byte[] hash;
		try{
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		}catch(NoSuchAlgorithmException e){
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		}catch(UnsupportedEncodingException e){
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		// Each byte becomes two lowercase hex digits, with a leading 0 below 0x10 (byte 0x0A gives
		// "0a"), so the result is always 32 characters.
		for(byte b : hash){
			if((b & 0xFF) < 0x10){
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * 强行杀死应用进程
	 */
	public static void killProcess(){
		android.os.Process.killProcess(android.os.Process.myPid());
	}
    
	/**
	 * 复制到剪贴板
	 */
	public static void copyToClipboard(CharSequence text){
		// Versions above 11 use the content ClipboardManager; older ones fall back to the text
		// one.
		if(Build.VERSION.SDK_INT>11){
			android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) AppContext.getContext()
			.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(text);
		}else{
			android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) AppContext.getContext()
			.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(text);
		}
	}

    /**
     * 通过浏览器打开指定URL
     * @param context 上下文
     */
    public static void openUrl(Context context, String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Throws ActivityNotFoundException when no installed app handles the URL.
        context.startActivity(intent);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    public static Intent getMarketIntent(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + AppContext.getContext().getPackageName()));
        List<ResolveInfo> infos = AppContext.getContext().getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The intent is returned only if at least one activity can handle the market URI;
        // otherwise the method returns null, so callers must check before starting it.
        if(infos == null || infos.size() == 0){

        }else{
            return intent;
        }
        return null;
    }

	/**
	 * 在UI线程执行指定Runnable
	 * @param runnable A runnable to run
	 */
	public static void runOnUiThread(Runnable runnable){
        // The runnable is posted even when already on the main thread, so it runs later rather
        // than inline.
        Handler handler=new Handler(Looper.getMainLooper());
        handler.post(runnable);
	}

	/**
	 * 延迟在UI线程执行指定Runnable
	 * @param runnable A runnable to run
	 * @param delayMillis The delay (in milliseconds) until the Runnable
	 *        will be executed.
	 */
	public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
		Handler handler=new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, delayMillis);
	}

    /**
     * 在后台线程执行指定Runnable
     * @param runnable A runnable to run
     */
    public static void runInBackground(Runnable runnable) {
        if (backgroundExecutor == null) {
            // A cached pool reuses idle threads and creates new ones when all are busy.
            backgroundExecutor = Executors.newCachedThreadPool();
        }
        backgroundExecutor.execute(runnable);
    }

    public static void overrideTransition(Activity activity, @AnimRes int enterAnim, @AnimRes int exitAnim){
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    @SuppressWarnings({"SameParameterValue"})
    private static final Class<?> getEnclosingClass(){
    	// The anonymous class is named like Outer$1; cutting at the last '$' leaves the name of
    	// the enclosing class.
    	String className=new Object() {
			public String getClassName() {
				String clsName = this.getClass().getName();
				return clsName.substring(0, clsName.lastIndexOf('$'));
			}
		}.getClassName();
    	
    	Class<?> clazz=null;
    	
    	try {
    	    clazz=Class.forName(className);
    	}
    	catch(ClassNotFoundException e) {
    	    e.printStackTrace();
    	}
    	
    	// Null when the class lookup fails.
    	return clazz;
    }
}

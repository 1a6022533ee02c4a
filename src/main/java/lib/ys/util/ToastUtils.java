/*
 * Shows short toasts while reusing one Toast: a new one is built only when the text differs from
 * the last message shown, so repeating the same message re-shows the same toast.
 */
package lib.ys.util;

import android.widget.Toast;

import lib.ys.AppContext;
import lib.ys.util.res.ResourceHelper;

public class ToastUtils {
	
	private static Toast toast;
	
	private static String lastMessage="";
	
	public static void show(String message){
		if(message!=null) {
			if (toast == null || !lastMessage.equals(message)) {
				lastMessage = message;
				toast = Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}
	
	/**
	 * An unchanged message keeps the earlier toast, so in that case the new duration is ignored.
	 */
	public static void show(String message,int duration){
		if(message!=null) {
			if (toast == null || !lastMessage.equals(message)) {
				lastMessage = message;
				toast = Toast.makeText(AppContext.getContext(), message, duration);
			}
			toast.show();
		}
	}
	
	public static void showResource(int rid){
		// A resource ID of 0 shows nothing.
		if(rid!=0) {
			String message = ResourceHelper.getString(rid);
			if (toast == null || !lastMessage.equals(message)) {
				lastMessage = message;
				toast = Toast.makeText(AppContext.getContext(), lastMessage,
						Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}
	
}

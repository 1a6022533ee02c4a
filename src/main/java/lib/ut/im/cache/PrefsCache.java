/*
 * Lazily built singleton over the preferences store named by PREFS_NAME; when update is called it
 * drops the instance, so the next getInstance builds a fresh one.
 */
package lib.ut.im.cache;

import android.content.Context;

import java.util.Observable;

import lib.ut.BaseApp;
import lib.ys.prefs.base.PrefsBase;

public class PrefsCache extends PrefsBase{

	private static PrefsCache instance;
	private static final String PREFS_NAME="sp";

	private PrefsCache(Context context, String name) {
		super(context,name);
	}
	
	public static PrefsCache getInstance(){
		if(instance==null){
			instance=new PrefsCache(BaseApp.getContext(), PREFS_NAME);
		}
		return instance;
	}

	@Override
	public void update(Observable observable, Object o) {
		instance=null;
	}
}

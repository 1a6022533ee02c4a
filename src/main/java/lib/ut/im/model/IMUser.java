/*
 * Singleton holding the IM account id and user_sig. It is loaded from PrefsCache when a saved copy
 * exists, otherwise it starts empty. saveToCache writes it back, and update drops the instance so
 * the next getInstance reloads from the cache.
 */
package lib.ut.im.model;

import java.util.Observable;

import lib.ut.im.cache.PrefsCache;
import lib.ys.interfaces.DataObserver;
import lib.ys.inst.AppInstance;
import lib.ys.model.JsonModel;

public class IMUser extends JsonModel<IMUser.UserField> implements DataObserver{

	private static IMUser instance;

	public static enum UserField{
		id,
		user_sig,
	}

	/** The same keys under the names the log-in code reads. */
	public interface Key {
		UserField id = UserField.id, user_sig = UserField.user_sig;
	}
	
	/**
	 * Registers with AppInstance so that update can drop the singleton.
	 */
	private IMUser(){
		AppInstance.getInstance().addObserver(this);
	}

	public static IMUser getInstance(){
		if(instance==null){
			IMUser cache=PrefsCache.getInstance().getModel(IMUser.class);
			if(cache!=null){
				instance=cache;
			}else{
				instance=new IMUser();
			}
		}
		return instance;
	}
	
	public void saveToCache(){
		PrefsCache.getInstance().putModel(this);
	}
	
	public void reset(){
		clear();
		PrefsCache.getInstance().clear();
	}

	@Override
	public void update(Observable observable, Object o) {
		instance=null;
	}
	
}

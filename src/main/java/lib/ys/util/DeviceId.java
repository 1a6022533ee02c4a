/*
 * Supplies a stable per-install identifier. It checks a static cache, then private preferences; if
 * neither holds a value, it derives a UUID from the Android ID, else from the IMEI, else generates
 * a random one, and stores the result in both places.
 */
package lib.ys.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import lib.ys.AppContext;
import lib.ys.Logger;

public class DeviceId {

	private static String cachedId;
	private static final String PREFS_FILE_NAME="device_id.xml";
	private static final String KEY_DEVICE_ID="device_id";
	private static final String TAG=DeviceId.class.getSimpleName();

	public static String getDeviceId(){
		if(cachedId != null) return cachedId;

		Context context=AppContext.getAppContext();
		SharedPreferences ps=context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		cachedId=ps.getString(KEY_DEVICE_ID, null);
		if(cachedId != null) return cachedId;

		try{
			String androidId=DeviceInfo.getAndroidId(context);
			// One fixed Android ID value is rejected along with empty ones, which sends those
			// devices to the IMEI path.
			if(StringUtils.isNotEmpty(androidId) && !androidId.equals("9774d56d682e549c")){
				// nameUUIDFromBytes yields the same UUID for the same input, so the same ID comes
				// back even after the preference file is cleared.
				return saveId(ps, UUID.nameUUIDFromBytes(androidId.getBytes("utf-8")));
			}else{
				String imei=DeviceInfo.getImei(context);
				if(StringUtils.isNotEmpty(imei)){
					return saveId(ps, UUID.nameUUIDFromBytes(imei.getBytes("utf-8")));
				}else{
					return saveId(ps, UUID.randomUUID());
				}
			}
		}catch(Exception e){
			Logger.d(TAG,"getId",e);
		}
		// Reached only after an exception, when the value may still be null.
		return cachedId;
	}

	private static String saveId(SharedPreferences ps, UUID uuid){
		cachedId=uuid.toString();
		ps.edit().putString(KEY_DEVICE_ID, cachedId).commit();
		return cachedId;
	}
}

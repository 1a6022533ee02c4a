/*
 * Answers questions about the device, its network, its storage and the running app package, mostly
 * by asking Android system services through the app-wide context from AppContext or through a
 * Context passed in. Meta-data lookups share one static Bundle: setMetaData writes into it and
 * getMetaData checks it before reading the manifest, so values set at runtime shadow manifest
 * entries for the life of the process. Several package lookups catch failures and return a
 * fallback such as "", -1 or null instead of throwing.
 */
package lib.ys.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.net.ConnectivityManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import lib.ys.AppContext;
import lib.ys.Logger;
import lib.ys.permission.PermissionManager;

public class DeviceInfo{

	private static final String TAG = DeviceInfo.class.getSimpleName();
	/** Values given to setMetaData. */
	private static final Bundle metaDataSet = new Bundle();
	
	/**
	 * True only when an active network exists and its type is Wi-Fi; with no active network,
	 * getActiveNetworkInfo gives null and the result is false.
	 */
	public static boolean isWifiConnected(Context ctx){
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = cm.getActiveNetworkInfo();  
        if(info != null && info.getType() == ConnectivityManager.TYPE_WIFI){  
            return true;  
        }  
        return false;  
	}
	
	public static boolean isNetworkConnected(){
        // Uses the application context from AppContext rather than a caller's context, so it can
        // be called without one.
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = cm.getActiveNetworkInfo();  
          
        if(info!=null){  
            return info.isConnected();  
        }  
          
		return false;   
	}
	
	/**
	 * Goes through the support-library compat helper, which gives the metered answer on every API
	 * level.
	 */
	public static boolean isMetered(){
		return ConnectivityManagerCompat.isActiveNetworkMetered((ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE));
	}
	
	public static boolean isAirplaneMode(Context ctx){
		// Reads the global airplane-mode setting with 0 (off) as the default when it is absent;
		// any non-zero value counts as on.
		return Settings.System.getInt(ctx.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}
	
	public static boolean hasPlayStore(Context ctx){
		// Scans every installed package and stops at the first whose name is the Play Store
		// package, so the cost grows with the number of installed apps.
		List<PackageInfo> packs = ctx.getPackageManager().getInstalledPackages(0);
		boolean hasPlayStore = false;
		for(int i=0;i<packs.size();i++) {
			PackageInfo p = packs.get(i);
			if(p.packageName.equals("com.android.vending")) {
				hasPlayStore = true;
				break;
			}
		}
		
		return hasPlayStore;
	}
	
	/**
	 * Returns "" without the phone-state permission. Otherwise it tries the device id, then the
	 * subscriber id, else returns "" so that DeviceId makes a random id.
	 */
	public static String getImei(Context ctx) {
		// Starts as "" so the missing-permission return hands back an empty string.
		String imei = "";
		if(!PermissionManager.hasPermissions(ctx, Manifest.permission.READ_PHONE_STATE)) {
			return imei;
		}
		try{
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			
			// The device id must be non-null and non-empty to be used; otherwise the subscriber id
			// is tried.
			if(imei != null && !imei.equals("")) {
		    	return imei;
		    }
			
		    imei = tm.getSubscriberId();
		    
		    // Unlike the device id, only null is rejected here, so an empty subscriber id is
		    // returned as is.
		    if(imei != null) {
		    	return imei;
		    }
		    
		    imei = "";
		    
		}catch(Exception e){
			Logger.error(TAG, e);
		}
		
		return imei;
	}
	
	public static boolean isExternalStorageMounted(){
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	public static boolean isExternalStorageWritable(){
		// True needs the state to be mounted and not shared over USB.
		if (isExternalStorageMounted()){
		    return !Environment.getExternalStorageState().equals(
				    Environment.MEDIA_SHARED);
		}
		
		return false;
	}
	
	/**
	 * 获取Manifest中的application的meta-data属性<br>
	 * 比如 &lt;meta-data android:name="key" android:value="value" /&gt;
	 * 那么调用getMetaData("key")则可以获取到"key"对应的值
	 * @param key
	 * @return Meta-data中对应的值
	 */
	public static String getMetaData(String key){
		String value=null;
		// A key stored through setMetaData wins even when its stored value is null, so the
		// manifest is not consulted for it.
		if(metaDataSet.containsKey(key)){
			value=metaDataSet.getString(key);
		} else if(key!=null){
			try {
				ApplicationInfo appInfo = AppContext.getContext().getPackageManager().getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaData=null;
				if(appInfo!=null)
					metaData=appInfo.metaData;
				if(metaData!=null)
					value=metaData.getString(key);
			} catch (PackageManager.NameNotFoundException e) {
				Logger.error(TAG, e);
				// A package-not-found failure yields "", unlike a missing key, which yields null.
				value = "";
			}
		} 
		return value;
	}
	
	/**
	 * The manifest can't be written, so the value is kept for this process, where getMetaData
	 * reads it ahead of the manifest's.
	 */
	public static void setMetaData(String key, String value){
		// Keys that StringUtils.isEmpty rejects are dropped without storing anything.
		if(!StringUtils.isEmpty(key)){
			metaDataSet.putString(key, value);
		}
	}
	
	/**
	 * 获取WiFi连接信息{@link WifiInfo} <br>
	 * 其中<br>
	 * {@link android.net.wifi.WifiInfo}.getMacAddress():方法获得设备的MAC地址 <br>
	 * {@link android.net.wifi.WifiInfo}.getBSSID():获得接入点的BSSID<br>
	 * {@link android.net.wifi.WifiInfo}.getSSID():获得接入点的SSID名称<br>
	 * {@link android.net.wifi.WifiInfo}.getIpAddress():获得IP地址 <br>
	 * {@link android.net.wifi.WifiInfo}.getNetworkId():获得网络ID
	 * @return WifiInfo
	 */
	public static WifiInfo getWifiInfo() {
		WifiManager wifiManager = (WifiManager) AppContext.getContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo();
	}

	/**
	 * 获取程序最大可用内存 
	 */
	public static long getMaxMemory(){
		// Runtime.maxMemory is the most heap, in bytes, this VM will try to use.
		return Runtime.getRuntime().maxMemory();
	}
	
	public static int getSdkVersion(){
		int ver = 0;
		try{
			// The API level of the running platform; CanvasHelper and StatusBarSpacer compare this
			// value against 21 and 19.
			ver = Build.VERSION.SDK_INT;
		}catch(NumberFormatException e){
			Logger.error(TAG, e);
		}
		return ver;
	}
	
	public static String getBrand(){
		return Build.BRAND;
	}
	
	public static String getManufacturer(){
		return Build.MANUFACTURER;
	}

	public static String getModel(){
		// Strips every space, so a model reported as "Pixel 3 XL" comes back as "Pixel3XL".
		return Build.MODEL.replaceAll(" ", "");
	}
	
	public static String getOsVersion(){
		return Build.VERSION.RELEASE;
	}
	
	/** 
     * 获取App版本名称 
     * @return 如果获取失败则返回""
     */ 
    public static String getAppVersionName() { 
        String versionName = ""; 
        try { 
            // ---get the package info--- 
            PackageManager pm = AppContext.getContext().getPackageManager(); 
            PackageInfo pi = pm.getPackageInfo(AppContext.getContext().getPackageName(), 0); 
            versionName = pi.versionName; 
            // A null or empty version name becomes "", and a failed lookup also leaves "".
            if (TextUtils.isEmpty(versionName)) { 
                return ""; 
            } 
        } catch (Exception e) { 
        	Logger.error(TAG, e); 
        } 
         
        return versionName; 
    } 
     
    /** 
     * 获取App安装包Code 
     * @return
     * 	<p>
     * 	如果获取失败则返回-1
     * </p>
     */ 
    public static int getAppVersionCode() { 
        // Stays -1 when the package lookup throws.
        int versioncode = -1; 
        try { 
            // ---get the package info--- 
            PackageManager pm = AppContext.getContext().getPackageManager(); 
            PackageInfo pi = pm.getPackageInfo(AppContext.getContext().getPackageName(), 0); 
            versioncode = pi.versionCode; 
        } catch (Exception e) { 
            Logger.error(TAG, e); 
        } 
         
        return versioncode; 
    } 
    
    
	/**获取外部存储路径*/
	public static File getExternalStorageDir(){
		File path = Environment.getExternalStorageDirectory();
		
		// Creates the directory when it is missing; the result of mkdirs is not checked.
		if(!path.exists()){
			path.mkdirs();
		}
		
		return path;
	}
	
	public static boolean isMarshmallowOrLater(){
		// M is API level 23.
		return Build.VERSION.SDK_INT>=Build.VERSION_CODES.M ? true: false;
	}
	
	/**
	 * 获取应用程序名称<br>
	 * 这里的应用程序名称指的是在Manifest中为application指定的android:label属性
	 * @return  应用程序名称
	 */
	public static String getAppName(){
		
		PackageManager pm =null;
		ApplicationInfo ai =null;
		try{
			pm = AppContext.getContext().getPackageManager();
			ai = pm.getApplicationInfo(AppContext.getContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		return (String)pm.getApplicationLabel(ai);
	}
	
	/**
	 * 获取应用程序图标<br>
	 * 这里的Icon指的是在Manifest中为application指定的android:icon属性
	 * @return  应用程序图标
	 */
	public static Drawable getAppIcon(){
		// Stays null when the package manager cannot find this package.
		Drawable drawable =null;
		PackageManager pm = AppContext.getContext().getPackageManager();
		try{
			drawable = pm.getApplicationIcon(AppContext.getContext().getPackageName());
		}catch(PackageManager.NameNotFoundException e){
			
		}
		
		return drawable;
	}
	
	/**
	 * 拨号
	 * @param context
	 * @param phoneNumber
	 */
	public static void dialPhone(Context context, String phoneNumber){
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
		// no call permission is involved.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		context.startActivity(intent);
	}
	
	/**
	 * 获取Android ID号
	 * @param context
	 */
	public static String getAndroidId(Context context){
	  // Read from secure settings and returned unchanged.
	  String androidId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID); 
	  return androidId;
	}
}

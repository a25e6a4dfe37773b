/*
 * Static helpers for device and app details (time zone, language, version, advertising ID, Android
 * ID, MAC address), MD5 hex hashing, manifest meta-data lookup with ref= indirection,
 * SharedPreferences access, a running-service check, and debug logging. Debug logging is on when
 * Constanct.IS_DEBUG is true or a swordDebug directory exists on external storage, and every
 * message is prefixed with the thread and the calling method. Callbacks from
 * getGoogleAdvertisingId arrive on a background thread, not the caller's.
 */
package com.selvatia.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {
	
	public static String getCurrentTimeZone(){
        TimeZone tz = TimeZone.getDefault();
        // Passing false asks for the standard-time name, so the result does not change during
        // daylight saving time.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }
     public static String getCurrentLanguage(Context context){
		 Locale locale = context.getResources().getConfiguration().locale;
		 // Language "en" and country "US" give "en_US"; a locale with no country gives "en_".
		 return locale.getLanguage()+"_"+locale.getCountry();
    }
	public  static int getLocalVersion(Context ctx)
	{
	    // Stays 0 when the package lookup fails.
	    int versionCode = 0;
	    try {
	        // get versionCode
	        versionCode = ctx.getApplicationContext().getPackageManager()
	                .getPackageInfo(ctx.getPackageName(), 0).versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return versionCode;
	}

	public static String getVersionName(Context context){
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns an empty string when the package lookup fails.
		return info!=null?info.versionName:"";
	}

	public static void getGoogleAdvertisingId(final Context context, final GetGAIDListener listener)
	{
		// AsyncTask.execute runs the lookup off the caller's thread, so the listener is invoked on
		// that background thread.
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
					boolean isLimitAdTrackingEnabled = AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled();
					// A null id and each caught exception both end in onFail, so exactly one
					// callback fires for these outcomes.
					if( advertisingId != null)
					{
						listener.onSuccess(advertisingId, isLimitAdTrackingEnabled);
					}else
					{
						listener.onFail();
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
					listener.onFail();
				}catch (GooglePlayServicesRepairableException e){
					e.printStackTrace();
					listener.onFail();
				} catch (IOException e) {
                    e.printStackTrace();
                    listener.onFail();
                }catch (GooglePlayServicesNotAvailableException e){
					e.printStackTrace();
					listener.onFail();
				}
			}
		});
	}
	public static String getAndroidId(Context context)
	{
		return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	public static String getCustomerId(String gaid,String androidId)
	{
		// The current time is mixed in, so each call yields a different id even for the same
		// inputs; a null argument is concatenated as the text "null".
		return getMD5(gaid + androidId + System.currentTimeMillis());
	}

	/**
	 * Returns null if any exception occurs, including a NullPointerException for a null str; the
	 * bytes come from the platform default charset.
	 */
	public  static String getMD5(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(str.getBytes());
			byte[] md = md5.digest();
			char[] hexString = "0123456789abcdef".toCharArray();
			// The 16 digest bytes become 32 lowercase hex characters, high nibble first.
			char[] overview = new char[16 * 2];
			for (int i = 0, j = 0; i < 16; i++)
			{
				// The mask is needed because a byte sign-extends: 0xA5 becomes 0xFFFFFFA5, >>> 4
				// then & 0xF gives 0xA ('a'), and the next line gives 5 ('5').
				overview[j++] = hexString[(md[i] >>> 4) & 0xF];
				overview[j++] = hexString[(md[i]) & 0xF];
			}
			return new String(overview);

		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

    /**
     * Returns "" for a null or empty name, a missing key, or a failed package lookup, and never
     * returns null.
     */
    public static String getApplicationMetaData(Context context, String metaName) {
        Object ret = "";
        if (metaName != null && !metaName.isEmpty()) {
            try {
                Bundle metaData = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA).metaData;
                // an application with no meta-data at all has no bundle
                ret = metaData != null ? metaData.get(metaName) : null;
                // a value of the form "ref=<name>" points to another meta data entry
                if (ret != null && ret.toString().contains("ref=")) {
                    // For example, a value "ref=app_key" is replaced by the meta-data value stored
                    // under "app_key", which is followed again if it holds another ref=.
                    ret = getApplicationMetaData(context, ret.toString().split("=")[1]);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(Constanct.TAG, "must config application meta data : " + metaName);
            }
            // Non-string meta-data such as integers come back as their toString form.
            return (ret != null ? ret : "").toString();
        } else {
            Log.e(Constanct.TAG, "metaName is empty when call GetApplicationMetaData");
            return "";
        }
    }

    public static void debugInfo(Activity activity, String msg) {
        // isDebugDirExist is evaluated first, so external storage is checked, and an ADSDK line
        // logged, on every call even when IS_DEBUG is true.
        if (isDebugDirExist() || Constanct.IS_DEBUG) {
            Log.i(Constanct.TAG, buildMessage(msg));
        }
    }

    public static void debugLog(String msg) {
        if (isDebugDirExist() || Constanct.IS_DEBUG) {
            Log.i(Constanct.TAG, buildMessage(msg));
        }
    }

    public static void debugError(Activity activity, String msg) {
        if (isDebugDirExist() || Constanct.IS_DEBUG) {
            Log.i(Constanct.TAG, buildMessage(msg));
        }
    }

    /**
     * Frame 0 is this method and frame 1 is the debug method, so frame 2 is its caller; this only
     * names the right caller when called directly from debugInfo, debugLog or debugError. Example
     * result: "main\t com.example.Foo.bar(): msg".
     */
    private static String buildMessage(String msg) {
        try {
            final StackTraceElement stackTraceElement = new Throwable()
                    .fillInStackTrace().getStackTrace()[2];
            final String callerClazzName = stackTraceElement.getClassName();
            final String caller = stackTraceElement.getMethodName();
            msg = Thread.currentThread().getName() + "\t "
                    + callerClazzName + "." + caller
                    + "(): " + msg;
        } catch (Exception e) {
            // On any failure the message is returned without a prefix.
            e.printStackTrace();
        }
        return msg;
    }

	public interface GetGAIDListener
	{
		void onSuccess(String gaId, boolean isLimitAdTrackingEnabled);
		void onFail();
	}


    /**
     * 获取本地mac地址
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

	/**
	 * 判断是否存在debug文件夹,来判断是否开启debug功能.
	 */
	public static boolean isDebugDirExist() {

		File file = null;
		boolean isDebugExist = false;
		// Only the directory's existence matters, so creating swordDebug on external storage turns
		// logging on without a rebuild.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		file = new File(path + "swordDebug" + File.separator);

		if (!file.exists()) {
			// These lines log under "ADSDK" whether or not debugging is enabled.
			Log.i("ADSDK", "debug dir not exist");
			isDebugExist = false;
		} else {
			Log.i("ADSDK", "debug dir exist");
			isDebugExist = true;
		}
		return isDebugExist;
	}
	
	/**
	 * 判断服务是否开启
	 */
	public static boolean isServiceRunning(Context ctx, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		// Returns early with false for an empty list.
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
	
	
	public static boolean putStringSharedPreferences(Context ctx, String name, String key,
			String value) {
		// commit writes synchronously and returns whether it succeeded.
		SharedPreferences sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static String getStringSharedPreferences(Context ctx, String name, String key,
			String defultValue) {
		SharedPreferences sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
		// defultValue is returned when the key is absent.
		return sp.getString(key, defultValue);
	}

	public static void deleteStringSharedPreferences(Context ctx, String name, String key) {
		SharedPreferences sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		// apply writes in the background and reports no result, unlike the commit used by
		// putStringSharedPreferences.
		editor.apply();
	}
}

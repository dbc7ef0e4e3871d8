/*
 * Gathers device and app facts through static lookups. Version code and name come from the package
 * manager, hardware and OS release from Build, the heap limit from the runtime, partition size
 * from StatFs, and locale and display metrics from the current defaults and resources.
 */
package com.welvotro.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.analytics.sdk.core.LibInfoStore;
import com.welvotro.sdk.Insight;

import java.util.Locale;
import java.util.UUID;

/**
 * The device and app facts sent with each chunk.
 */
public class DeviceInfo {
	private static final String SDK_VERSION = "1.0";

	public static String generateDevId() {
		// A new random id on each call, unlike getDeviceId, which returns the one already
		// generated.
		return UUID.randomUUID().toString();
	}

	/**
	 * The id generated on the first start and kept since.
	 */
	public static String getDeviceId() {
		return LibInfoStore.getGeneratedDevId();
	}

	public static String getLocale() {
		return Locale.getDefault().toString();
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the app's own package; a failure is rethrown unchecked, so callers
			// need no handling.
			throw new IllegalStateException(e);
		}
	}

	public static String getBuildNumber(Context context) {
		return String.valueOf(packageInfo(context).versionCode);
	}

	public static String getVersionName(Context context) {
		return packageInfo(context).versionName;
	}

	/**
	 * The version of this library.
	 */
	public static String getSdkVersion(Context context) {
		return SDK_VERSION;
	}

	public static String getUserIdentifier(Context context) {
		// String.valueOf turns a null ANDROID_ID into the text "null".
		return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public static String getHardwareType() {
		return Build.HARDWARE;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Bytes the app's heap may grow to.
	 */
	public static long getMemorySize() {
		return Runtime.getRuntime().maxMemory();
	}

	/**
	 * Bytes of the data partition.
	 */
	public static long getStorageSize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Casting to long before multiplying keeps the product from overflowing int; 2,000,000
		// blocks of 4096 bytes gives 8,192,000,000.
		return (long) stat.getBlockCount() * stat.getBlockSize();
	}

	public static DisplayMetrics getDisplayMetrics() {
		return Insight.getApplication().getResources().getDisplayMetrics();
	}
}

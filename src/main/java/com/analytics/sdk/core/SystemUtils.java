package com.analytics.sdk.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

public class SystemUtils {
	private static final String[] REQUIRED_PERMISSIONS = { "android.permission.INTERNET",
			"android.permission.ACCESS_NETWORK_STATE" };

	public static double currentTimeSeconds() {
		// Fractional seconds: 1500 ms gives 1.5.
		return System.currentTimeMillis() / 1000.0;
	}

	/**
	 * The library uploads over the network and watches its state; without both permissions it
	 * refuses to start.
	 */
	public static void checkRequiredPermissions(Context context) {
		// Stops at the first missing permission, naming it in the exception.
		for (String permission : REQUIRED_PERMISSIONS)
			if (context.getPackageManager().checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
				throw new IllegalStateException(permission + " is required in the manifest");
	}

	public static boolean isMainProcess(Context context) {
		// Also false when the name cannot be found, because equals(null) is false.
		return context.getPackageName().equals(getProcessName(context));
	}

	/**
	 * The name of this process, or null when the system does not list it.
	 */
	public static String getProcessName(Context context) {
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		// The system can return null here instead of a list.
		if (processes != null)
			for (ActivityManager.RunningAppProcessInfo process : processes)
				if (process.pid == Process.myPid())
					return process.processName;
		return null;
	}
}

package com.android.vending.licensing;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Plain forwarders to the file, package manager and reflection calls.
 */
public final class w {

	private w() {
	}

	public static long length(File file) {
		return file.length();
	}

	public static long lastModified(File file) {
		return file.lastModified();
	}

	public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		return packageManager.getPackageInfo(packageName, flags);
	}

	public static Object invokeHook(Method method, Object receiver, Object[] args) throws Exception {
		return method.invoke(receiver, args);
	}
}

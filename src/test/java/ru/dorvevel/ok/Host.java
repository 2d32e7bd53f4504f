/*
 * Test-side helpers that prepare the Robolectric shadows the app reads. They set the running
 * processes and installed packages, pump the main looper until OKActivity's background check ends,
 * and turn the app's last start-service request into a created and started OKService. Tests call
 * install before Apps.load and call runStartedService after the code that requests the start.
 */
package ru.dorvevel.ok;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host set-up for the tests and the start, not part of the app: what a phone gives the app
 * (running processes, installed apps, started services).
 */
public class Host {
	
	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}
	
	/**
	 * Each call replaces the whole process list, and only processName is filled in.
	 */
	public static void processes(String... names) {
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		for (String name : names) {
			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
			info.processName = name;
			list.add(info);
		}
		shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
	}
	
	/** Installs a package with one ACTION_MAIN activity, in the launcher or not. */
	public static void install(String pkg, String label, long installed, boolean launcher, String... permissions) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.firstInstallTime = installed;
		info.requestedPermissions = permissions;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		ShadowPackageManager pm = shadowOf(context().getPackageManager());
		// The package must exist before its activity and filter are added.
		pm.installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		if (launcher)
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}
	
	/** Lets the main screen's process check run to its end, on the real clock. */
	public static void waitForCheck(OKActivity activity) throws InterruptedException {
		// Waits at most 500 rounds of 10 ms (about 5 s) while the private flag stays true. Each
		// round runs the main-looper work that the background check posts.
		for (int i = 0; i < 500 && (Boolean) ReflectionHelpers.getField(activity, "now_checking_in_progress"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// A final idle runs UI updates posted just before the flag cleared.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/** Runs the service the app last asked to start, as the phone would; null when none was asked. */
	public static ServiceController<OKService> runStartedService() {
		// getNextStartedService takes the intent off the queue, so a later call sees the next
		// request.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (intent == null)
			return null;
		// Runs create before onStartCommand with flags 0 and start id 1, as the system would. The
		// controller is returned so tests can destroy the service.
		return Robolectric.buildService(OKService.class, intent).create().startCommand(0, 1);
	}
}

/*
 * Runs as a started, never bound service. onCreate posts an ongoing notification that reopens
 * OKActivity and registers a receiver for package-added broadcasts, and onDestroy undoes both.
 * onStartCommand stops the service again when protection is off. Each added package's requested
 * permissions are mapped through the permission table to category descriptions, and these are
 * shown in a toast.
 */
package ru.dorvevel.ok;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.widget.Toast;

import java.util.Vector;

import ru.dorvevel.ok.apps.Apps;
import ru.dorvevel.ok.permissions.Permission;
import ru.dorvevel.ok.permissions.PermissionCategory;

/**
 * Resident protection. Shows an ongoing notification while it runs and checks newly installed
 * packages while the check-while-installing setting is on.
 */
public class OKService extends Service {
	
	/**
	 * The same id is used for notify and cancel, so onDestroy removes exactly the notification
	 * onCreate posted.
	 */
	private static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotifyMgr;
	
	/**
	 * The setting is read on each broadcast, so ticking it in the settings takes effect at once.
	 */
	private BroadcastReceiver installReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The data is a package: URI, so getSchemeSpecificPart yields the bare name, e.g.
			// "package:com.example.sms" gives "com.example.sms".
			if (Prefs.i(context).isEnabledCheckWhileInstalling())
				checkPackage(intent.getData().getSchemeSpecificPart());
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding; the service is only ever started.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent intent = new Intent(this, OKActivity.class);
		// setOngoing(true) sets FLAG_ONGOING_EVENT, which OKServiceTest checks. The content intent
		// opens the main screen.
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon2)
				.setContentTitle(getString(R.string.notification_title))
				.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0))
				.setOngoing(true)
				.getNotification();
		mNotifyMgr.notify(NOTIFICATION_ID, notification);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package-added broadcasts carry a package: URI, and a filter with no data scheme would
		// not match them.
		filter.addDataScheme("package");
		registerReceiver(installReceiver, filter);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// OnBootReceiver starts the service after every reboot; protection switched off stays off.
		if (!Prefs.i(this).isEnabled())
			stopSelf();
		// START_STICKY asks the system to recreate the service if its process is killed while it
		// runs.
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		// onCreate always registers the receiver, so it is always unregistered here; after this no
		// install broadcast reaches checkPackage.
		unregisterReceiver(installReceiver);
		mNotifyMgr.cancel(NOTIFICATION_ID);
		super.onDestroy();
	}
	
	/**
	 * Shows the package's label with the categories of the permissions it requests, or the OK
	 * status when it requests none from the table.
	 */
	private void checkPackage(String package_name) {
		// A Vector keeps first-seen order, and the indexOf test drops repeats. For example,
		// SEND_SMS plus INTERNET gives "Cost money, Calls and SMS, Internet and Bluetooth", as
		// OKServiceTest expects.
		Vector<String> categories = new Vector<String>();
		for (String one : Apps.getRequestedPermissionsByPackage(package_name, this)) {
			Permission permission = Permission.get(one);
			// Permissions missing from the table, such as a package's own com.example.OWN, add no
			// category.
			if (permission == null)
				continue;
			for (PermissionCategory category : permission.categories) {
				if (categories.indexOf(category.description) == -1)
					categories.add(category.description);
			}
		}
		
		PackageManager pm = getPackageManager();
		// Falls back to the raw package name when the package can no longer be found.
		String label = package_name;
		try {
			label = pm.getApplicationInfo(package_name, 0).loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {}
		
		// An empty list gives, e.g., "Status: OK" under the label.
		String result = categories.size() > 0 ? U.join(categories, ", ") : getString(R.string.status) + ": OK";
		Toast.makeText(this, label + "\n" + result, Toast.LENGTH_LONG).show();
	}
}

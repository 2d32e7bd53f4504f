/*
 * Maps Android permission strings to English descriptions. get returns the description, or the
 * permission string itself when there is no entry. The table is a single static Hashtable shared
 * by every caller.
 */
package ru.dorvevel.ok.permissions;

import java.util.Hashtable;

public class Names {
	/**
	 * A Hashtable filled once by the static initializer when the class loads. It is public and
	 * mutable, so any caller can add or replace entries.
	 */
	public static Hashtable<String, String> names = new Hashtable<String, String>(); 
	
	static {
		// Keys are full permission names in the same form as PackageInfo.requestedPermissions
		// entries, so a lookup must use the exact string, prefix and case included.
		names.put("android.permission.ACCESS_CHECKIN_PROPERTIES", "Allows read/write access to the \"properties\" table in the checkin database, to change values that get uploaded.");
		names.put("android.permission.ACCESS_COARSE_LOCATION", "Allows an application to access coarse (e.g., Cell-ID, WiFi) location");
		names.put("android.permission.ACCESS_FINE_LOCATION", "Allows an application to access fine (e.g., GPS) location");
		names.put("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", "Allows an application to access extra location provider commands");
		names.put("android.permission.ACCESS_MOCK_LOCATION", "Allows an application to create mock location providers for testing");
		names.put("android.permission.ACCESS_NETWORK_STATE", "Allows applications to access information about networks");
		names.put("android.permission.ACCESS_SURFACE_FLINGER", "Allows an application to use SurfaceFlinger's low level features");
		names.put("android.permission.ACCESS_WIFI_STATE", "Allows applications to access information about Wi-Fi networks");
		names.put("android.permission.ACCOUNT_MANAGER", "Allows applications to call into AccountAuthenticators.");
		names.put("android.permission.AUTHENTICATE_ACCOUNTS", "Allows an application to act as an AccountAuthenticator for the AccountManager");
		names.put("android.permission.BATTERY_STATS", "Allows an application to collect battery statistics");
		names.put("android.permission.BIND_APPWIDGET", "Allows an application to tell the AppWidget service which application can access AppWidget's data.");
		names.put("android.permission.BIND_DEVICE_ADMIN", "Must be required by device administration receiver, to ensure that only the system can interact with it.");
		names.put("android.permission.BIND_INPUT_METHOD", "Must be required by an InputMethodService, to ensure that only the system can bind to it.");
		names.put("android.permission.BIND_WALLPAPER", "Must be required by a WallpaperService, to ensure that only the system can bind to it.");
		names.put("android.permission.BLUETOOTH", "Allows applications to connect to paired bluetooth devices");
		names.put("android.permission.BLUETOOTH_ADMIN", "Allows applications to discover and pair bluetooth devices");
		names.put("android.permission.BRICK", "Required to be able to disable the device (very dangerous!).");
		names.put("android.permission.BROADCAST_PACKAGE_REMOVED", "Allows an application to broadcast a notification that an application package has been removed.");
		names.put("android.permission.BROADCAST_SMS", "Allows an application to broadcast an SMS receipt notification");
		names.put("android.permission.BROADCAST_STICKY", "Allows an application to broadcast sticky intents.");
		names.put("android.permission.BROADCAST_WAP_PUSH", "Allows an application to broadcast a WAP PUSH receipt notification");
		names.put("android.permission.CALL_PHONE", "Allows an application to initiate a phone call without going through the Dialer user interface for the user to confirm the call being placed.");
		names.put("android.permission.CALL_PRIVILEGED", "Allows an application to call any phone number, including emergency numbers, without going through the Dialer user interface for the user to confirm the call being placed.");
		names.put("android.permission.CAMERA", "Required to be able to access the camera device.");
		names.put("android.permission.CHANGE_COMPONENT_ENABLED_STATE", "Allows an application to change whether an application component (other than its own) is enabled or not.");
		names.put("android.permission.CHANGE_CONFIGURATION", "Allows an application to modify the current configuration, such as locale.");
		names.put("android.permission.CHANGE_NETWORK_STATE", "Allows applications to change network connectivity state");
		names.put("android.permission.CHANGE_WIFI_MULTICAST_STATE", "Allows applications to enter Wi-Fi Multicast mode");
		names.put("android.permission.CHANGE_WIFI_STATE", "Allows applications to change Wi-Fi connectivity state");
		names.put("android.permission.CLEAR_APP_CACHE", "Allows an application to clear the caches of all installed applications on the device.");
		names.put("android.permission.CLEAR_APP_USER_DATA", "Allows an application to clear user data");
		names.put("android.permission.CONTROL_LOCATION_UPDATES", "Allows enabling/disabling location update notifications from the radio.");
		names.put("android.permission.DELETE_CACHE_FILES", "Allows an application to delete cache files.");
		names.put("android.permission.DELETE_PACKAGES", "Allows an application to delete packages.");
		names.put("android.permission.DEVICE_POWER", "Allows low-level access to power management");
		names.put("android.permission.DIAGNOSTIC", "Allows applications to RW to diagnostic resources.");
		names.put("android.permission.DISABLE_KEYGUARD", "Allows applications to disable the keyguard");
		names.put("android.permission.DUMP", "Allows an application to retrieve state dump information from system services.");
		names.put("android.permission.EXPAND_STATUS_BAR", "Allows an application to expand or collapse the status bar.");
		names.put("android.permission.FACTORY_TEST", "Run as a manufacturer test application, running as the root user.");
		names.put("android.permission.FLASHLIGHT", "Allows access to the flashlight");
		names.put("android.permission.FORCE_BACK", "Allows an application to force a BACK operation on whatever is the top activity.");
		names.put("android.permission.GET_ACCOUNTS", "Allows access to the list of accounts in the Accounts Service");
		names.put("android.permission.GET_PACKAGE_SIZE", "Allows an application to find out the space used by any package.");
		names.put("android.permission.GET_TASKS", "Allows an application to get information about the currently or recently running tasks: a thumbnail representation of the tasks, what activities are running in it, etc.");
		names.put("android.permission.GLOBAL_SEARCH", "This permission can be used on content providers to allow the global search system to access their data.");
		names.put("android.permission.HARDWARE_TEST", "Allows access to hardware peripherals.");
		names.put("android.permission.INJECT_EVENTS", "Allows an application to inject user events (keys, touch, trackball) into the event stream and deliver them to ANY window.");
		names.put("android.permission.INSTALL_LOCATION_PROVIDER", "Allows an application to install a location provider into the Location Manager");
		names.put("android.permission.INSTALL_PACKAGES", "Allows an application to install packages.");
		names.put("android.permission.INTERNAL_SYSTEM_WINDOW", "Allows an application to open windows that are for use by parts of the system user interface.");
		names.put("android.permission.INTERNET", "Allows applications to open network sockets.");
		names.put("android.permission.KILL_BACKGROUND_PROCESSES", "Allows an application to call killBackgroundProcesses(String).");
		names.put("android.permission.MANAGE_ACCOUNTS", "Allows an application to manage the list of accounts in the AccountManager");
		names.put("android.permission.MANAGE_APP_TOKENS", "Allows an application to manage (create, destroy, Z-order) application tokens in the window manager.");
		// Stored with an empty description, so get returns "" for this key rather than falling
		// back to the permission name.
		names.put("android.permission.MASTER_CLEAR", "");
		names.put("android.permission.MODIFY_AUDIO_SETTINGS", "Allows an application to modify global audio settings");
		names.put("android.permission.MODIFY_PHONE_STATE", "Allows modification of the telephony state - power on, mmi, etc.");
		names.put("android.permission.MOUNT_FORMAT_FILESYSTEMS", "Allows formatting file systems for removable storage.");
		names.put("android.permission.MOUNT_UNMOUNT_FILESYSTEMS", "Allows mounting and unmounting file systems for removable storage.");
		names.put("android.permission.NFC", "Allows applications to perform I/O operations over NFC");
		// Descriptions are returned as written, so this deprecation note reaches whatever displays
		// it.
		names.put("android.permission.PERSISTENT_ACTIVITY", "This constant is deprecated. This functionality will be removed in the future; please do not use. Allow an application to make its activities persistent.");
		names.put("android.permission.PROCESS_OUTGOING_CALLS", "Allows an application to monitor, modify, or abort outgoing calls.");
		names.put("android.permission.READ_CALENDAR", "Allows an application to read the user's calendar data.");
		names.put("android.permission.READ_CONTACTS", "Allows an application to read the user's contacts data.");
		names.put("android.permission.READ_FRAME_BUFFER", "Allows an application to take screen shots and more generally get access to the frame buffer data");
		// Lives in the com.android.browser namespace rather than android.permission, so only the
		// full string matches.
		names.put("com.android.browser.permission.READ_HISTORY_BOOKMARKS", "Allows an application to read (but not write) the user's browsing history and bookmarks.");
		names.put("android.permission.READ_INPUT_STATE", "Allows an application to retrieve the current state of keys and switches.");
		names.put("android.permission.READ_LOGS", "Allows an application to read the low-level system log files.");
		names.put("android.permission.READ_PHONE_STATE", "Allows read only access to phone state.");
		names.put("android.permission.READ_SMS", "Allows an application to read SMS messages.");
		names.put("android.permission.READ_SYNC_SETTINGS", "Allows applications to read the sync settings");
		names.put("android.permission.READ_SYNC_STATS", "Allows applications to read the sync stats");
		names.put("android.permission.REBOOT", "Required to be able to reboot the device.");
		names.put("android.permission.RECEIVE_BOOT_COMPLETED", "Allows an application to receive the ACTION_BOOT_COMPLETED that is broadcast after the system finishes booting.");
		names.put("android.permission.RECEIVE_MMS", "Allows an application to monitor incoming MMS messages, to record or perform processing on them.");
		names.put("android.permission.RECEIVE_SMS", "Allows an application to monitor incoming SMS messages, to record or perform processing on them.");
		names.put("android.permission.RECEIVE_WAP_PUSH", "Allows an application to monitor incoming WAP push messages.");
		names.put("android.permission.RECORD_AUDIO", "Allows an application to record audio");
		names.put("android.permission.REORDER_TASKS", "Allows an application to change the Z-order of tasks");
		names.put("android.permission.RESTART_PACKAGES", "This constant is deprecated. The restartPackage(String) API is no longer supported.");
		names.put("android.permission.SEND_SMS", "Allows an application to send SMS messages.");
		names.put("android.permission.SET_ACTIVITY_WATCHER", "Allows an application to watch and control how activities are started globally in the system.");
		// Lives in the com.android.alarm namespace rather than android.permission.
		names.put("com.android.alarm.permission.SET_ALARM", "Allows an application to broadcast an Intent to set an alarm for the user.");
		names.put("android.permission.SET_ALWAYS_FINISH", "Allows an application to control whether activities are immediately finished when put in the background.");
		names.put("android.permission.SET_ANIMATION_SCALE", "Modify the global animation scaling factor.");
		names.put("android.permission.SET_DEBUG_APP", "Configure an application for debugging.");
		names.put("android.permission.SET_ORIENTATION", "Allows low-level access to setting the orientation (actually rotation) of the screen.");
		names.put("android.permission.SET_PREFERRED_APPLICATIONS", "This constant is deprecated. No longer useful, see addPackageToPreferred(String) for details.");
		names.put("android.permission.SET_PROCESS_LIMIT", "Allows an application to set the maximum number of (not needed) application processes that can be running.");
		names.put("android.permission.SET_TIME", "Allows applications to set the system time");
		names.put("android.permission.SET_TIME_ZONE", "Allows applications to set the system time zone");
		names.put("android.permission.SET_WALLPAPER", "Allows applications to set the wallpaper");
		names.put("android.permission.SET_WALLPAPER_HINTS", "Allows applications to set the wallpaper hints");
		names.put("android.permission.SIGNAL_PERSISTENT_PROCESSES", "Allow an application to request that a signal be sent to all persistent processes");
		names.put("android.permission.STATUS_BAR", "Allows an application to open, close, or disable the status bar and its icons.");
		names.put("android.permission.SUBSCRIBED_FEEDS_READ", "Allows an application to allow access the subscribed feeds ContentProvider.");
		// Also has an empty description, so get returns "" instead of the key.
		names.put("android.permission.SUBSCRIBED_FEEDS_WRITE", "");
		names.put("android.permission.SYSTEM_ALERT_WINDOW", "Allows an application to open windows using the type TYPE_SYSTEM_ALERT, shown on top of all other applications.");
		names.put("android.permission.UPDATE_DEVICE_STATS", "Allows an application to update device statistics.");
		names.put("android.permission.USE_CREDENTIALS", "Allows an application to request authtokens from the AccountManager");
		names.put("android.permission.USE_SIP", "Allows an application to use SIP service");
		names.put("android.permission.VIBRATE", "Allows access to the vibrator");
		names.put("android.permission.WAKE_LOCK", "Allows using PowerManager WakeLocks to keep processor from sleeping or screen from dimming");
		names.put("android.permission.WRITE_APN_SETTINGS", "Allows applications to write the apn settings");
		names.put("android.permission.WRITE_CALENDAR", "Allows an application to write (but not read) the user's calendar data.");
		names.put("android.permission.WRITE_CONTACTS", "Allows an application to write (but not read) the user's contacts data.");
		names.put("android.permission.WRITE_EXTERNAL_STORAGE", "Allows an application to write to external storage");
		names.put("android.permission.WRITE_GSERVICES", "Allows an application to modify the Google service map.");
		names.put("com.android.browser.permission.WRITE_HISTORY_BOOKMARKS", "Allows an application to write (but not read) the user's browsing history and bookmarks.");
		names.put("android.permission.WRITE_SECURE_SETTINGS", "Allows an application to read or write the secure system settings.");
		names.put("android.permission.WRITE_SETTINGS", "Allows an application to read or write the system settings.");
		names.put("android.permission.WRITE_SMS", "Allows an application to write SMS messages.");
		names.put("android.permission.WRITE_SYNC_SETTINGS", "Allows applications to write the sync settings");

		
	}
	
	/**
	 * Looks up the description. Hashtable rejects null keys, so get(null) throws
	 * NullPointerException at containsKey.
	 */
	public static String get(String permission)
	{
		if (names.containsKey(permission))
			return names.get(permission);
		
		// An unknown permission comes back unchanged, so "android.permission.FOO" returns
		// "android.permission.FOO".
		return permission;
	}

}

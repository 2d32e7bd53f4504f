/*
 * Builds a fixed catalogue of Android permission strings, grouped into categories with English and
 * Russian labels, once when the class is first loaded. The static block creates each category,
 * then constructs each Permission. The constructor registers the permission in items by key.
 * addCategory links it to a category and records that category in allCategories the first time it
 * is used. After every entry exists, each description is filled from Names.get by key. Callers
 * then look entries up with get and read localized text with getDescription.
 */
package ru.dorvevel.ok.permissions;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

public class Permission {
	
	/**
	 * Holds categories in order of first use by addCategory. catMoney comes first because SEND_SMS
	 * links it before Calls and SMS. Unlike PermissionCategory.items, a category that never
	 * receives a permission does not appear here.
	 */
	public static Vector<PermissionCategory> allCategories = new Vector<PermissionCategory>();

	/**
	 * Registry keyed by permission string, in insertion order. Both static fields sit above the
	 * static block so they exist before the constructor writes to items; placed below it, the
	 * first constructor call would hit a null map.
	 */
	public static LinkedHashMap<String, Permission> items = new LinkedHashMap<String, Permission>();
	
	static {
		
		
		// Shared by SEND_SMS and CALL_PRIVILEGED, so each of those two belongs to two categories.
		PermissionCategory catMoney = new PermissionCategory();
		catMoney.description = "Cost money";
		catMoney.descriptionRu = "Платные услуги";	
		
		// The variable cat is reused for each later category, so every permission must be linked
		// right after its category is built and before cat is reassigned.
		PermissionCategory cat = new PermissionCategory();
		cat.description = "Calls and SMS";
		cat.descriptionRu = "Звонки и СМС";	
		
				Permission sendSms = new Permission("android.permission.SEND_SMS");
				sendSms.addCategory(catMoney);
				sendSms.addCategory(cat);
				new Permission("android.permission.BROADCAST_SMS").addCategory(cat);
				new Permission("android.permission.READ_SMS").addCategory(cat);
				new Permission("android.permission.RECEIVE_MMS").addCategory(cat);
				new Permission("android.permission.RECEIVE_SMS").addCategory(cat);
				new Permission("android.permission.WRITE_SMS").addCategory(cat);	
				
				new Permission("android.permission.CALL_PHONE").addCategory(cat);
				Permission callPrivileged = new Permission("android.permission.CALL_PRIVILEGED");
				callPrivileged.addCategory(catMoney);
				callPrivileged.addCategory(cat);
				
						
		cat = new PermissionCategory();
		cat.description = "Personal information";
		cat.descriptionRu = "Персональная информация";	
				
				new Permission("android.permission.WRITE_CALENDAR").addCategory(cat);
				new Permission("android.permission.WRITE_CONTACTS").addCategory(cat);
				new Permission("android.permission.READ_CALENDAR").addCategory(cat);
				new Permission("android.permission.READ_CONTACTS").addCategory(cat);
				
		cat = new PermissionCategory();
		cat.description = "Internet and Bluetooth";
		cat.descriptionRu = "Интернет и Bluetooth";
		
				new Permission("android.permission.INTERNET").addCategory(cat);
		    	new Permission("android.permission.CHANGE_NETWORK_STATE").addCategory(cat);
		    	new Permission("android.permission.BLUETOOTH").addCategory(cat);
		    	new Permission("android.permission.BLUETOOTH_ADMIN").addCategory(cat);
		    	new Permission("android.permission.ACCESS_NETWORK_STATE").addCategory(cat);
		    	new Permission("android.permission.ACCESS_WIFI_STATE").addCategory(cat);
		    	new Permission("android.permission.CHANGE_WIFI_MULTICAST_STATE").addCategory(cat);
		    	new Permission("android.permission.CHANGE_WIFI_STATE").addCategory(cat);
		    	
		cat = new PermissionCategory();
		cat.description = "Applications management";
		cat.descriptionRu = "Управление приложениями";
		
		    	new Permission("android.permission.INSTALL_PACKAGES").addCategory(cat);
		    	new Permission("android.permission.KILL_BACKGROUND_PROCESSES").addCategory(cat);
		    	new Permission("android.permission.INJECT_EVENTS").addCategory(cat);
				new Permission("android.permission.CLEAR_APP_CACHE").addCategory(cat);
				new Permission("android.permission.CLEAR_APP_USER_DATA").addCategory(cat);
				new Permission("android.permission.DELETE_PACKAGES").addCategory(cat);
				new Permission("android.permission.DELETE_CACHE_FILES").addCategory(cat);
				new Permission("android.permission.GET_PACKAGE_SIZE").addCategory(cat);
				new Permission("android.permission.GET_TASKS").addCategory(cat);
				new Permission("android.permission.FORCE_BACK").addCategory(cat);
				new Permission("android.permission.SET_DEBUG_APP").addCategory(cat);
				new Permission("android.permission.SET_ORIENTATION").addCategory(cat);
				new Permission("android.permission.REORDER_TASKS").addCategory(cat);
				new Permission("android.permission.SET_ACTIVITY_WATCHER").addCategory(cat);
				new Permission("android.permission.SET_ALWAYS_FINISH").addCategory(cat);
				
		cat = new PermissionCategory();	
		cat.description = "Phone management";
		cat.descriptionRu = "Управление телефоном";	
		
				new Permission("android.permission.BATTERY_STATS").addCategory(cat);
				new Permission("android.permission.BRICK").addCategory(cat);
				new Permission("android.permission.BROADCAST_PACKAGE_REMOVED").addCategory(cat);
				new Permission("android.permission.DEVICE_POWER").addCategory(cat);
				new Permission("android.permission.READ_PHONE_STATE").addCategory(cat);
				new Permission("android.permission.REBOOT").addCategory(cat);
				new Permission("android.permission.RECEIVE_BOOT_COMPLETED").addCategory(cat);
				new Permission("android.permission.HARDWARE_TEST").addCategory(cat);
				
		cat = new PermissionCategory();
		cat.description = "File system";
		cat.descriptionRu = "Файловая система";	
		
				new Permission("android.permission.MOUNT_FORMAT_FILESYSTEMS").addCategory(cat);
				new Permission("android.permission.MOUNT_UNMOUNT_FILESYSTEMS").addCategory(cat);
				new Permission("android.permission.WRITE_EXTERNAL_STORAGE").addCategory(cat);
		
		cat = new PermissionCategory();
		cat.description = "Synchronization";
		cat.descriptionRu = "Синхронизация";		
				
				new Permission("android.permission.ACCOUNT_MANAGER").addCategory(cat);
				new Permission("android.permission.AUTHENTICATE_ACCOUNTS").addCategory(cat);
				new Permission("android.permission.GET_ACCOUNTS").addCategory(cat);
				new Permission("android.permission.MANAGE_ACCOUNTS").addCategory(cat);
				new Permission("android.permission.READ_SYNC_SETTINGS").addCategory(cat);
				new Permission("android.permission.READ_SYNC_STATS").addCategory(cat);
				new Permission("android.permission.USE_CREDENTIALS").addCategory(cat);
				new Permission("android.permission.WRITE_SYNC_SETTINGS").addCategory(cat);
				
		cat = new PermissionCategory();		
		cat.description = "Other";
		cat.descriptionRu = "Разное";
		
		    	new Permission("android.permission.SET_WALLPAPER").addCategory(cat);
		    	new Permission("android.permission.SET_WALLPAPER_HINTS").addCategory(cat);
		    	new Permission("android.permission.RECORD_AUDIO").addCategory(cat);	 
		    	new Permission("android.permission.CAMERA").addCategory(cat);	
		    	new Permission("android.permission.ACCESS_FINE_LOCATION").addCategory(cat);	 
		    	new Permission("android.permission.FLASHLIGHT").addCategory(cat);	
		    	new Permission("android.permission.VIBRATE").addCategory(cat);
		    	
		// Runs after every permission is registered, so each entry in items gets its description
		// here, replacing the empty string the constructor set.
		for (Permission one : Permission.items.values()) {
			  one.description = Names.get(one.key);
		}
	
	}
	
	String key;
	String description;
	String descriptionRu;
	/**
	 * Categories this permission was added to, in call order; filled only through addCategory.
	 */
	public Vector<PermissionCategory> categories;
	
	/**
	 * Registration is a side effect of construction, so a bare new Permission(...) is enough to
	 * make the entry reachable through get. A second permission with the same key would replace
	 * the first in items but keep the first one's position in iteration order.
	 */
	Permission (String akey) {
		key = akey;
		description = "";
		descriptionRu = "";
		categories = new Vector<PermissionCategory>();
		items.put (key, this);
		
	}
	
	/**
	 * Links both directions, through the category's permission list and this permission's category
	 * list. indexOf compares by identity here, because PermissionCategory defines no equals, so
	 * each category is appended to allCategories once however many permissions join it. Calling
	 * this twice with the same category would list it twice in both vectors.
	 */
	private void addCategory(PermissionCategory category) {
		category.permissions.add(this);
		categories.add(category);
		if (allCategories.indexOf(category) == -1) allCategories.add(category);
	}
	
	public String getDescription() {

		// When the default locale's language is ru, the Russian text is used only if it is
		// non-empty. If descriptionRu is still the constructor's empty string, as for INTERNET,
		// the English description is returned instead.
		if ("ru".equals(Locale.getDefault().getLanguage())) {
			return descriptionRu.length () == 0 ? description : descriptionRu;
		} else {
			return description;
		}
		
	}
	
	public String getKey() {
		return key;
	}
	
	/**
	 * Returns null for an unknown key, such as a permission string not listed in the static block;
	 * the containsKey check separates that case from a stored entry.
	 */
	public static Permission get(String key) {
		if (items.containsKey(key)) {
			return items.get(key);
		} else {
			return null;
		}
	}

	
	
}

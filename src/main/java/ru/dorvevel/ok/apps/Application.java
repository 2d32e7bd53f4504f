/*
 * Holds one launchable app's package name, ApplicationInfo, label, install time and requested
 * permissions as filled by Apps.load. Helpers test for a permission, load the icon and format the
 * install time.
 */
package ru.dorvevel.ok.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class Application {
	public String package_name;
	public ApplicationInfo applicationInfo;
	public String label;
	/**
	 * Milliseconds since the epoch; it stays 0 when the install time could not be read.
	 */
	public long	installed;
	public Vector<String> permissions = new Vector<String>();
	
	public boolean hasPermission(String permission) {
		// Linear, exact and case-sensitive search of the requested permissions.
		return permissions.indexOf(permission) != -1;
	}
	
	public Drawable getDrawable(Context context) {
		PackageManager pm = context.getPackageManager();
		// Needs applicationInfo to be set; an Application built without it throws
		// NullPointerException here.
		return applicationInfo.loadIcon(pm);
	}
	
	public String getInstalledDateString() {
		Date date = new Date(this.installed);
	    // Formats as day.month.year in the default time zone, with a new formatter built on each
	    // call.
	    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
	    return sdf.format(date);
	}
}

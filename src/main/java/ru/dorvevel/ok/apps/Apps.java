/*
 * Builds a static cache of launchable apps together with the permissions they request, then
 * filters and sorts it. getAll and getByPermissions call load only when the cache is empty. load
 * clears and refills the same Vector in place, so any Vector returned earlier by getAll sees the
 * new contents. Sorting is done in place on whatever Vector is passed in.
 */
package ru.dorvevel.ok.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public class Apps {
	/**
	 * Shared cache. getAll returns this very Vector, so sorting its result reorders the cache
	 * itself.
	 */
	static Vector<Application> allApplications = new Vector<Application>();
	
	/**
	 * Collects the permissions the package defines, not the ones it requests. An unknown package
	 * or one that defines none yields an empty Vector.
	 */
	public static Vector<String> getPermissionsByPackage(String package_name, Context context) 
	{		
		Vector<String> ret = new Vector<String>();		
		try {
	       PackageInfo packageInfo = context.getPackageManager().getPackageInfo(package_name, PackageManager.GET_PERMISSIONS);
	       
	       PermissionInfo[] permissions = packageInfo.permissions;
	       if (permissions != null) {
	    	    for (PermissionInfo permission : permissions) {	    	    	
	    	    	ret.add(permission.name);
	    	    }
	       }
	    } catch (PackageManager.NameNotFoundException e) {}		
		return ret;
	}
	
	
	/**
	 * Collects the permissions the package requests. An unknown package or one with no requests
	 * yields an empty Vector.
	 */
	public static Vector<String> getRequestedPermissionsByPackage(String package_name, Context context) 
	{
		Vector<String> ret = new Vector<String>();
		
		try {
	       PackageInfo packageInfo = context.getPackageManager().getPackageInfo(package_name, PackageManager.GET_PERMISSIONS);
	       
	       String[] permissions = packageInfo.requestedPermissions;
	       if (permissions != null) {
	    	    for (String permission : permissions) {	    	    	
	    	    	ret.add(permission);
	    	    }
	       }
	    } catch (PackageManager.NameNotFoundException e) {}
		return ret;
	}	
	
	public static Vector<Application> getAll(Context context) {		
		// An empty cache is treated as not yet loaded, so on a device with no matching apps every
		// call reloads.
		if (allApplications.size() > 0)
			return allApplications;
		
		load(context);
		return allApplications;
	}
	
	public static void load(Context context) {
		
		// Cleared in place rather than replaced, so holders of the old reference see the refill.
		allApplications.clear();
		
		PackageManager pm = context.getPackageManager();
				
		// Without a category this matches every activity that declares the MAIN action, not only
		// launcher entries.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);

		List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);		
		
		HashSet<String> packages = new HashSet<String>();
		
		// one entry per package, even if it has several main activities
		for (ResolveInfo rInfo : list) {			
		   String pkg = rInfo.activityInfo.applicationInfo.packageName;		   
		   // A package with several MAIN activities is added once; its first ResolveInfo supplies
		   // the ApplicationInfo.
		   if (!packages.contains(pkg)) {
			   packages.add(pkg);
			   
			   Application app = new Application();
			   app.applicationInfo = rInfo.activityInfo.applicationInfo;
			   app.package_name = pkg;
			   
			   try {
				   // firstInstallTime exists only from GINGERBREAD on. On older systems, or if the
				   // lookup throws, installed stays 0.
				   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {				  
					   PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
					   app.installed = packageInfo.firstInstallTime;
				   } else {
					   app.installed = 0;
				   }
			   } catch(Exception e) {}
			   			   
			   app.label = rInfo.activityInfo.applicationInfo.loadLabel(pm).toString();			   
			   // Each package is queried again for its requests, so loading costs one extra lookup
			   // per app.
			   app.permissions = getRequestedPermissionsByPackage(pkg, context);
			   allApplications.add(app);
		   }
		}
		
		// The cache always ends up sorted by label in ascending order.
		sortByName(allApplications, false);		
	}
	
	
	
	/**
	 * Keeps each cached app that requests at least one of the given permissions, in cache order.
	 * An empty permission list gives an empty result.
	 */
	public static Vector<Application> getByPermissions(Context context, Vector<String> permissions)
	{
		if (allApplications.size() == 0)
			load(context);	
		
		Vector<Application> ret = new Vector<Application>();
		
		for (Application one_app : allApplications) {
			for (String one_permission : permissions) {			
				if (one_app.hasPermission(one_permission)) {
					ret.add(one_app);
					// Stops at the first match, so an app requesting both SEND_SMS and INTERNET
					// from the list is added only once.
					break;
				}
			}
		}
		
	    return ret;
	  }
	
	  /**
	   * Sort by install date 
	   * @param apps Applications
	   * @param desc  Sort in descending order
	   */
	  public static void sortByInstallDate(Vector<Application> apps, boolean desc) {
		  // Uses comparisons instead of subtracting the longs, which avoids overflow when
		  // converting to int. With desc and installed values 5 and 3, compare returns -1, so the
		  // newer app comes first.
		  final int reverse = (desc ? -1: 1);
		  Collections.sort(apps, new Comparator<Application>() {
			    public int compare(Application app1, Application app2) {
			      return app1.installed > app2.installed ? reverse :
			        app1.installed < app2.installed ? -reverse : 0;
			    }
			  });
	  }
	  
	/**
	 * Sort by name
	 * @param apps Applications
	 * @param desc  Sort in descending order
	 */
	public static void sortByName(Vector<Application> apps, boolean desc) {
		final int reverse = (desc ? -1: 1);
		Collections.sort(apps, new Comparator<Application>() {
			public int compare(Application app1, Application app2) {
				// String.compareTo works on UTF-16 code units and is case-sensitive, so "Zoo"
				// sorts before "apple". Collections.sort is stable, so equal labels keep their
				// previous order.
				return reverse*app1.label.compareTo(app2.label);
			}
		});
	}

}

/*
 * Reads and writes settings in the app's default SharedPreferences: two on/off switches with fixed
 * defaults and a last-check timestamp. Each call fetches the preferences afresh from the stored
 * Context. i() builds a new wrapper every time, with nothing cached.
 */
package ru.dorvevel.ok;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {
	private Context context;
	
	public static MyPref<Integer> sort = new MyPref<Integer>("sort");
	
	
	public static Prefs i(Context context)
	{
		return new Prefs(context);
	}
	
	public Prefs(Context context){
		this.context = context;
	}
	
	public boolean isEnabled(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns true when the switch has never been stored.
		return sp.getBoolean("checkbox_preference_resident", true);
	}
	
	public boolean isEnabledCheckWhileInstalling(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns false when the switch has never been stored.
		return sp.getBoolean("checkbox_preference_check_installing", false);
	}
	
	public long getLastCheckDate()
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);				
		// Returns 0 when no check time has been stored yet.
		return sp.getLong("last_check_date", 0);
	}
	
	public void setLastCheckDate(Long d)
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);		    
		SharedPreferences.Editor ed = sp.edit();
		// The Long is unboxed here, so passing null throws NullPointerException.
		ed.putLong("last_check_date", d);
		// commit writes synchronously and returns whether it succeeded; that result is ignored.
		ed.commit();
	}
	
}

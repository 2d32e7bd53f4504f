/*
 * Wraps one key of the default SharedPreferences so a value can be stored and read back under the
 * name given to the constructor. Every call fetches the context from App.getContext(). When that
 * context is null, set stores nothing and each get returns its default. Writes use commit, so they
 * finish before set returns.
 */
package ru.dorvevel.ok;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPref <T> {

	String name;
	
	public MyPref(String name) {
		super();
		this.name = name;
	}
	
	/**
	 * The put method is chosen by the runtime type of c. A value that is not a String, Integer,
	 * Long or Boolean (null included) matches no branch and is not stored.
	 */
	public void set(T c) {
		
		Context mContext = App.getContext();
		
		if (mContext != null) {
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(mContext);
			
			if (c instanceof String)
				p.edit().putString(name, (String) c).commit();
			else
			if (c instanceof Integer)
				p.edit().putInt(name, (Integer) c).commit();
			else
			if (c instanceof Long)
				p.edit().putLong(name, (Long) c).commit();
			else
			if (c instanceof Boolean)
				p.edit().putBoolean(name, (Boolean) c).commit();
			
		}
		
	}
	
	/**
	 * The get overloads are picked by the static type of the default: get(0) reads an int and
	 * get(0L) reads a long. Reading a key through the wrong overload fails with SharedPreferences'
	 * ClassCastException.
	 */
	public String get(String default_value) {
		Context mContext = App.getContext();
		if (mContext != null) {
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(mContext);
			return p.getString(name, default_value);
		} else {
			return default_value;
		}
		
	}
	
	public int get(int default_value) {
		Context mContext = App.getContext();
		if (mContext != null) {
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(mContext);
			return p.getInt(name, default_value);
		} else {
			return default_value;
		}
	}
	
	public long get(long default_value) {
		Context mContext = App.getContext();
		if (mContext != null) {
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(mContext);
			return p.getLong(name, default_value);
		} else {
			return default_value;
		}
	}
	
	public boolean get(boolean default_value) {
		Context mContext = App.getContext();
		if (mContext != null) {
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(mContext);
			return p.getBoolean(name, default_value);
		} else {
			return default_value;
		}
	}
	
}

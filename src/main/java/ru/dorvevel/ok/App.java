/*
 * Keeps the application context in a static field, set when the process creates its Application,
 * so static code can reach it through getContext.
 */
package ru.dorvevel.ok;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's Application. Keeps the application context for code with no context of its own,
 * such as MyPref.
 */
public class App extends Application {

	/**
	 * Null until onCreate has run for this process.
	 */
	private static Context context;
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
	
	public static Context getContext() {
		return context;
	}
}

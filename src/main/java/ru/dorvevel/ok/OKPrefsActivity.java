/*
 * Builds the settings screen from the preferences XML resource, and the platform's preference
 * framework stores each tick as it happens.
 */
package ru.dorvevel.ok;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. The checkboxes write the keys Prefs reads.
 */
public class OKPrefsActivity extends PreferenceActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}

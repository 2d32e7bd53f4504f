/*
 * Launches OKActivity under Robolectric with two fake running processes. Each test then watches
 * the visible state and the side effects: the toggle and cross image, start and stop service
 * requests, sounds from shadow MediaPlayers, and saved Prefs. The first launch runs a background
 * process check, which tests wait out with Host.waitForCheck. Intent actions, menu items and the
 * settings screen are driven directly.
 */
package ru.dorvevel.ok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The main screen's jobs, from the launcher activity as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class OKActivityTest {
	
	Application app;
	/**
	 * Filled in creation order, so players.get(0) is the first sound played in a test.
	 */
	List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	
	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Host.processes("com.android.phone", "ru.dorvevel.ok");
		// Gives every media source a 300 ms duration, so playback in the activity has media info
		// to use.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}
	
	ToggleButton toggle(OKActivity a) {
		return (ToggleButton) a.findViewById(R.id.toggleMonitor);
	}
	
	int cross(OKActivity a) {
		// Reads which drawable resource the cross image was set from: cross means on, cross_red
		// means off.
		return shadowOf(((ImageView) a.findViewById(R.id.imageCross)).getDrawable()).getCreatedFromResId();
	}
	
	String nextService(boolean started) {
		// Takes the request off the shadow's queue and returns the service class name, or null
		// when none is queued.
		Intent i = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService();
		return i == null ? null : i.getComponent().getClassName();
	}
	
	@Test
	public void firstLaunchChecksProcessesOnce() throws Exception {
		final List<String> shown = new ArrayList<String>();
		OKActivity a = Robolectric.setupActivity(OKActivity.class);
		((TextView) a.findViewById(R.id.processList)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) { shown.add(s.toString()); }
		});
		Host.waitForCheck(a);
		
		assertEquals(R.drawable.cross, cross(a));
		assertTrue(toggle(a).isChecked());
		assertEquals(OKService.class.getName(), nextService(true));
		assertEquals(Arrays.asList("com.android.phone", "ru.dorvevel.ok", "Status: OK"), shown);
		assertEquals(100, ((ProgressBar) a.findViewById(R.id.progress_main)).getProgress());
		assertTrue(Prefs.i(app).getLastCheckDate() > 0);
		
		OKActivity again = Robolectric.setupActivity(OKActivity.class);
		// With a last-check date now stored, the test expects a second launch to start no check
		// and leave the list empty.
		assertFalse((Boolean) org.robolectric.util.ReflectionHelpers.getField(again, "now_checking_in_progress"));
		assertEquals("", ((TextView) again.findViewById(R.id.processList)).getText().toString());
	}
	
	@Test
	public void toggleSwitchesProtectionAndIsRestored() throws Exception {
		OKActivity a = Robolectric.setupActivity(OKActivity.class);
		Host.waitForCheck(a);
		// Drains the first launch's start request, so the toggle's requests are read next.
		nextService(true);
		
		// Clicking the cross image switches protection just as the toggle does.
		a.findViewById(R.id.imageCross).performClick();
		assertFalse(toggle(a).isChecked());
		assertEquals(R.drawable.cross_red, cross(a));
		assertEquals(OKService.class.getName(), nextService(false));
		assertEquals(R.raw.switch_out, players.get(0).getSourceResId());
		assertFalse(Prefs.i(app).isEnabled());
		
		OKActivity b = Robolectric.setupActivity(OKActivity.class);
		assertFalse(toggle(b).isChecked());
		assertEquals(R.drawable.cross_red, cross(b));
		// Restoring the off state on a new screen plays no sound, so only one player exists.
		assertEquals(1, players.size());
		
		toggle(b).performClick();
		assertEquals(R.drawable.cross, cross(b));
		assertEquals(OKService.class.getName(), nextService(true));
		assertEquals(R.raw.switch_in, players.get(1).getSourceResId());
		assertTrue(Prefs.i(app).isEnabled());
		// Switching back on starts the process check again, and it ends with the status line.
		Host.waitForCheck(b);
		assertEquals("Status: OK", ((TextView) b.findViewById(R.id.processList)).getText().toString());
	}
	
	@Test
	public void actionsSwitchProtectionAndFinish() {
		// A stored last-check date means these launches are not first launches.
		Prefs.i(app).setLastCheckDate(1L);
		OKActivity a = Robolectric.buildActivity(OKActivity.class, new Intent("make_disable")).setup().get();
		assertTrue(a.isFinishing());
		assertFalse(Prefs.i(app).isEnabled());
		nextService(true);
		assertEquals(OKService.class.getName(), nextService(false));
		
		a = Robolectric.buildActivity(OKActivity.class, new Intent("make_enable")).setup().get();
		assertTrue(a.isFinishing());
		assertTrue(Prefs.i(app).isEnabled());
		assertEquals(OKService.class.getName(), nextService(true));
	}
	
	@Test
	public void menuOpensScreensAndExits() throws Exception {
		OKActivity a = Robolectric.setupActivity(OKActivity.class);
		Host.waitForCheck(a);
		Menu menu = new PopupMenu(a, null).getMenu();
		a.onCreateOptionsMenu(menu);
		
		a.onOptionsItemSelected(menu.findItem(R.id.item_applications));
		assertEquals(OKTabActivityApplications.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.btnApps).performClick();
		assertEquals(OKTabActivityApplications.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		
		a.onOptionsItemSelected(menu.findItem(R.id.item_options));
		Intent settings = shadowOf(a).getNextStartedActivity();
		PreferenceActivity prefs = Robolectric.buildActivity(OKPrefsActivity.class, settings).setup().get();
		ListView list = prefs.getListView();
		// Clicks list rows 1 and 2 of the settings screen. Each click flips a checkbox preference,
		// and the asserts show the two flipped keys.
		shadowOf(list).performItemClick(1);
		shadowOf(list).performItemClick(2);
		assertFalse(Prefs.i(app).isEnabled());
		assertTrue(Prefs.i(app).isEnabledCheckWhileInstalling());
		
		a.onOptionsItemSelected(menu.findItem(R.id.item_exit));
		assertTrue(a.isFinishing());
	}
}

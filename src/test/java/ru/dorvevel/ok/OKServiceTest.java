/*
 * Checks OKService through its real entry points. Tests start it from OKActivity, through a boot
 * broadcast and the service Host.runStartedService builds from the queued request, and through
 * package-added broadcasts. They read the notification manager shadow, the toast shadow and the
 * service's self-stop flag. setUp stores a last-check date before any launch, and each controller
 * is destroyed to test the unregistering.
 */
package ru.dorvevel.ok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Resident protection: the service, its notification, the boot start and the install check. */
@RunWith(RobolectricTestRunner.class)
public class OKServiceTest {
	
	Application app;
	NotificationManager nm;
	
	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		Prefs.i(app).setLastCheckDate(1L);
	}
	
	void setResident(boolean on) {
		// Writes the same key the resident checkbox stores, with commit so the value is saved
		// before the next broadcast.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkbox_preference_resident", on).commit();
	}
	
	ServiceController<OKService> boot() {
		// The idle delivers the broadcast, so its start request is queued before runStartedService
		// reads it.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		return Host.runStartedService();
	}
	
	@Test
	public void toggleRunsServiceWithNotification() {
		OKActivity a = Robolectric.setupActivity(OKActivity.class);
		ServiceController<OKService> service = Host.runStartedService();
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(R.drawable.icon2, n.getSmallIcon().getResId());
		assertEquals("Protection is on", shadowOf(n).getContentTitle());
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(OKActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		
		a.findViewById(R.id.toggleMonitor).performClick();
		assertEquals(OKService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
	
	@Test
	public void bootStartsServiceOnlyWhileResidentIsOn() {
		ServiceController<OKService> service = boot();
		// Resident is on by default, so the booted service stays and posts its notification.
		assertFalse(shadowOf(service.get()).isStoppedBySelf());
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		service.destroy();
		
		setResident(false);
		service = boot();
		// With resident off, the service still starts, but onStartCommand stops it at once.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
	
	@Test
	public void installedPackagesAreCheckedWhileSettingIsOn() throws Exception {
		Host.install("com.example.sms", "Sms Sender", 1000, true, "android.permission.SEND_SMS", "android.permission.INTERNET");
		Host.install("com.example.calm", "Calm", 2000, true, "com.example.OWN");
		ServiceController<OKService> service = boot();
		
		added("com.example.sms");
		// The check-while-installing setting is off, so the broadcast shows nothing.
		assertEquals(0, ShadowToast.shownToastCount());
		
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkbox_preference_check_installing", true).commit();
		added("com.example.sms");
		// Categories appear once each, in first-seen order: SEND_SMS gives the first two, and
		// INTERNET the third.
		assertEquals("Sms Sender\nCost money, Calls and SMS, Internet and Bluetooth", ShadowToast.getTextOfLatestToast());
		added("com.example.calm");
		// com.example.OWN is not in the permission table, so the status line is shown instead.
		assertEquals("Calm\nStatus: OK", ShadowToast.getTextOfLatestToast());
		
		service.destroy();
		added("com.example.sms");
		// After destroy the receiver is unregistered, so the count stays at the two toasts above.
		assertEquals(2, ShadowToast.shownToastCount());
	}
	
	void added(String pkg) {
		// The package: URI matches the service's data scheme filter, and the idle delivers the
		// broadcast.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		shadowOf(Looper.getMainLooper()).idle();
	}
}

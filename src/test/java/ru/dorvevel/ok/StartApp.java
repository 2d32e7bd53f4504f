/*
 * Starts the app under Robolectric as a phone would. It resolves the launcher activity from the
 * manifest, waits for its first-launch check, runs the service the launch asked for and prints the
 * screen's state to standard output. It relies on the Host helpers for fake processes and service
 * start.
 */
package ru.dorvevel.ok;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The start (README): launches the manifest's launcher activity under Robolectric as a phone
 * would, lets its first-launch check finish and prints the main screen. Run with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	
	@Test
	public void start() throws Exception {
		// These process names become the lines the check shows before the status.
		Host.processes("system_server", "com.android.phone", "ru.dorvevel.ok");
		Intent launch = Host.context().getPackageManager().getLaunchIntentForPackage("ru.dorvevel.ok");
		OKActivity a = (OKActivity) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(OKActivity.class), launch).setup().get();
		Host.waitForCheck(a);
		// Null when the launch queued no service start, e.g. with protection switched off.
		ServiceController<OKService> service = Host.runStartedService();
		NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		
		System.out.println("Screen:     " + a.getTitle());
		System.out.println("Protection: " + (((ToggleButton) a.findViewById(R.id.toggleMonitor)).isChecked() ? "ON" : "OFF"));
		System.out.println("Progress:   " + ((ProgressBar) a.findViewById(R.id.progress_main)).getProgress() + "%");
		System.out.println("Check:      " + ((TextView) a.findViewById(R.id.processList)).getText());
		// Reports the service as running only if it was started and did not stop itself in
		// onStartCommand.
		System.out.println("OKService:  " + (service != null && !shadowOf(service.get()).isStoppedBySelf() ? "running, "
				+ shadowOf(nm).getAllNotifications().size() + " notification" : "not running"));
	}
}

/*
 * Shadow classes that change no behaviour, declared for TabHost, TabSpec and TabActivity, plus one
 * that answers a sandbox check. Robolectric applies a shadow only where its configuration lists
 * it, and there these replace the built-in shadows for those classes.
 */
package ru.dorvevel.ok;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host set-up, not part of the app: Robolectric's own tab shadows never create the child
 * activities, so these pass-through shadows let the phone's real tab code run.
 */
public class HostShadows {
	
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {}
	
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {}
	
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {}
	
	/**
	 * isInAndroidSdk = false because this class is not in the public SDK. Returning false treats
	 * every activity intent as an ordinary one.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}

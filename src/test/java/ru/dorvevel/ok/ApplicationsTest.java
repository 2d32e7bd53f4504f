/*
 * Drives the two-tab applications screen under Robolectric against three packages installed in
 * setUp, plus the app's own package listed as "OK". Tests reach the filter and list child
 * activities through the tab activity's LocalActivityManager. They tick filter rows by building
 * rows from the adapter, then read the shared static app vector and the list tab's "List (n)"
 * title. The last two tests call the Apps, Permission and Names methods directly.
 */
package ru.dorvevel.ok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import ru.dorvevel.ok.apps.Application;
import ru.dorvevel.ok.apps.Apps;
import ru.dorvevel.ok.permissions.Names;
import ru.dorvevel.ok.permissions.Permission;

/** The applications screens, their filter and list tabs, and the apps calls they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {
	
	/**
	 * SMS and CALL are the two permissions the filter's first group, "Cost money", ticks together.
	 */
	static final String SMS = "android.permission.SEND_SMS";
	static final String CALL = "android.permission.CALL_PRIVILEGED";
	static final String CAMERA = "android.permission.CAMERA";
	
	@Before
	public void setUp() throws Exception {
		// Install times 3000, 1000 and 2000 fix the order that the date sorts are checked against.
		// Camera gets no launcher category, so starting it fails later.
		Host.install("com.example.sms", "Sms Sender", 3000, true, SMS);
		Host.install("com.example.cam", "Camera", 1000, false, CAMERA, SMS);
		Host.install("com.example.browser", "Browser", 2000, true, "android.permission.INTERNET");
		// Reloads after installing, so the three packages are seen.
		Apps.load(Host.context());
		// These statics outlive a single test, so each test starts from an empty selection and no
		// tab instance.
		OKActivityApplicationsFilter.apps = new Vector<Application>();
		OKTabActivityApplications.instance = null;
	}
	
	ActivityController<OKTabActivityApplications> tabs;
	
	OKTabActivityApplications openTabs() {
		// setup() runs create, start and resume, so both tab children exist once this returns.
		tabs = Robolectric.buildActivity(OKTabActivityApplications.class).setup();
		return tabs.get();
	}
	
	OKActivityApplicationsFilter filter() {
		// Only valid after openTabs; "filter" is the tag the tab activity gives its first child.
		return (OKActivityApplicationsFilter) tabs.get().getLocalActivityManager().getActivity("filter");
	}
	
	String listLabel() {
		// Reads the second tab's title, which carries the current count, e.g. "List (2)".
		return ((TextView) tabs.get().getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.title)).getText().toString();
	}
	
	List<String> labels(Vector<Application> apps) {
		Vector<String> ret = new Vector<String>();
		for (Application one : apps)
			ret.add(one.label);
		return ret;
	}
	
	/**
	 * Builds a fresh row from the adapter instead of finding one on screen. A negative child asks
	 * for the group row. Clicking its checkbox runs whatever listener the adapter attached.
	 */
	CheckBox box(OKActivityApplicationsFilter f, int group, int child) {
		ExpandableListAdapter adapter = f.getExpandableListView().getExpandableListAdapter();
		ViewGroup parent = f.getExpandableListView();
		ViewGroup row = (ViewGroup) (child < 0 ? adapter.getGroupView(group, true, null, parent)
				: adapter.getChildView(group, child, false, null, parent));
		return (CheckBox) row.findViewById(R.id.checkbox_filter);
	}
	
	@Test
	public void tabsShowTitlesAndListCount() {
		OKTabActivityApplications t = openTabs();
		assertEquals(0, t.getTabHost().getCurrentTab());
		assertEquals("Apps Filter - OK Protection", t.getTitle().toString());
		assertEquals("List (0)", listLabel());
		
		// Two of the installed packages request the first child's permission, so the count in the
		// list tab's title moves from 0 to 2.
		box(filter(), 0, 0).performClick();
		assertEquals("List (2)", listLabel());
		t.getTabHost().setCurrentTab(1);
		assertEquals("Apps List - OK Protection", t.getTitle().toString());
	}
	
	@Test
	public void filterPicksAppsByTickedPermissions() {
		openTabs();
		OKActivityApplicationsFilter f = filter();
		// Nine category groups, and the first ("Cost money") has two children, matching
		// Permission.allCategories in the last test.
		assertEquals(9, f.getExpandableListView().getExpandableListAdapter().getGroupCount());
		assertEquals(2, f.getExpandableListView().getExpandableListAdapter().getChildrenCount(0));
		// The group row is kept, and the test reads its text and colour as children are ticked.
		CheckBox money = box(f, 0, -1);
		
		// The last group's fourth child is the CAMERA permission, which the pause and resume check
		// below confirms. Only Camera requests it.
		box(f, 8, 3).performClick();
		assertEquals(Arrays.asList("Camera"), labels(OKActivityApplicationsFilter.apps));
		assertEquals("1 Apps", ShadowToast.getTextOfLatestToast());
		assertEquals("List (1)", listLabel());
		
		box(f, 0, 1).performClick();
		// With one of two children ticked, the group shows the count in brackets and turns yellow.
		// Ticking the group ticks both children and drops the count.
		assertEquals(" Cost money (1)", money.getText().toString());
		assertEquals(Color.YELLOW, money.getCurrentTextColor());
		money.performClick();
		assertTrue(f.checkedPermissions.containsAll(Arrays.asList(SMS, CALL)));
		assertEquals(" Cost money", money.getText().toString());
		assertEquals(Arrays.asList("Camera", "Sms Sender"), labels(OKActivityApplicationsFilter.apps));
		
		// A pause and resume keeps all three ticked permissions, and the list stays at two apps.
		tabs.pause().resume();
		assertTrue(f.checkedPermissions.containsAll(Arrays.asList(SMS, CALL, CAMERA)));
		assertEquals("List (2)", listLabel());
		
		f.onOptionsItemSelected(new RoboMenuItem(OKActivityApplicationsFilter.MENU_ID_CLEAR));
		assertEquals("List (0)", listLabel());
		assertEquals(" Cost money", money.getText().toString());
		f.onOptionsItemSelected(new RoboMenuItem(OKActivityApplicationsFilter.MENU_ID_SELECT_ALL));
		// Select all matches every installed package, the app's own included, so four apps and a
		// ticked group.
		assertEquals("List (4)", listLabel());
		assertTrue(money.isChecked());
	}
	
	@Test
	public void listShowsSortsAndStartsApps() {
		openTabs();
		filter().onOptionsItemSelected(new RoboMenuItem(OKActivityApplicationsFilter.MENU_ID_SELECT_ALL));
		tabs.get().getTabHost().setCurrentTab(1);
		OKActivityApplicationsList list = (OKActivityApplicationsList) tabs.get().getLocalActivityManager().getActivity("list");
		// The list tab shows the selection in ascending name order.
		assertEquals(Arrays.asList("Browser", "Camera", "OK", "Sms Sender"), labels(OKActivityApplicationsFilter.apps));
		
		LinearLayout row = (LinearLayout) list.getListAdapter().getView(1, null, list.getListView());
		// The first column shows the 1-based position, so index 1 shows "2".
		assertEquals("2", ((TextView) row.getChildAt(0)).getText().toString());
		LinearLayout text = (LinearLayout) row.getChildAt(2);
		assertEquals("Camera", ((TextView) text.getChildAt(0)).getText().toString());
		// The expected date string comes from the same Application code, with installed set by an
		// instance initializer, so it holds in any locale or time zone.
		assertEquals(new Application() {{ installed = 1000; }}.getInstalledDateString(), ((TextView) text.getChildAt(1)).getText().toString());
		
		// PopupMenu is only a cheap way to get a real Menu for onCreateOptionsMenu to fill.
		Menu menu = new PopupMenu(list, null).getMenu();
		list.onCreateOptionsMenu(menu);
		list.onOptionsItemSelected(menu.findItem(OKActivityApplicationsList.MENU_ID_SORT_BY_DATE));
		// Sorting by date puts the newest install first: Sms Sender at 3000 beats Browser at 2000
		// and Camera at 1000.
		assertEquals("Sms Sender", OKActivityApplicationsFilter.apps.get(0).label);
		assertEquals(1, Prefs.sort.get(0));
		
		ListView view = list.getListView();
		// Position 0 is now Sms Sender, whose launcher activity gets started.
		list.onListItemClick(view, null, 0, 0);
		assertEquals("com.example.sms", shadowOf(list).getNextStartedActivity().getComponent().getPackageName());
		int camera = labels(OKActivityApplicationsFilter.apps).indexOf("Camera");
		list.onListItemClick(view, null, camera, camera);
		// Camera has no CATEGORY_LAUNCHER filter, so the click ends in a toast instead of a
		// started activity.
		assertEquals("Cannot start this app", ShadowToast.getTextOfLatestToast());
		
		// The next visit keeps the chosen order.
		OKActivityApplicationsFilter.apps = new Vector<Application>(Apps.getAll(Host.context()));
		list.onPause();
		list.onResume();
		assertEquals("Sms Sender", OKActivityApplicationsFilter.apps.get(0).label);
		list.onOptionsItemSelected(menu.findItem(OKActivityApplicationsList.MENU_ID_SORT_BY_NAME));
		assertEquals("Browser", OKActivityApplicationsFilter.apps.get(0).label);
	}
	
	@Test
	public void appsCallsReadThePackageManager() throws Exception {
		// A second ACTION_MAIN activity in com.example.sms still gives one "Sms Sender" entry
		// below, so apps are listed once per package.
		ComponentName second = new ComponentName("com.example.sms", "com.example.sms.Second");
		shadowOf(Host.context().getPackageManager()).addActivityIfNotPresent(second);
		shadowOf(Host.context().getPackageManager()).addIntentFilterForActivity(second, new IntentFilter(Intent.ACTION_MAIN));
		Apps.load(Host.context());
		Vector<Application> all = Apps.getAll(Host.context());
		assertEquals(Arrays.asList("Browser", "Camera", "OK", "Sms Sender"), labels(all));
		assertEquals(Arrays.asList("Camera", "Sms Sender"), labels(Apps.getByPermissions(Host.context(), new Vector<String>(Arrays.asList(SMS, CAMERA)))));
		// An unknown package gives an empty list, not an exception.
		assertEquals(Arrays.asList(SMS), Apps.getRequestedPermissionsByPackage("com.example.sms", Host.context()));
		assertEquals(0, Apps.getRequestedPermissionsByPackage("com.example.none", Host.context()).size());
		
		PackageInfo own = Host.context().getPackageManager().getPackageInfo("com.example.browser", 0);
		PermissionInfo defined = new PermissionInfo();
		defined.name = "com.example.browser.OWN";
		// Reinstalls Browser with one permission it defines. getPermissionsByPackage returns such
		// defined permissions, not requested ones such as INTERNET.
		own.permissions = new PermissionInfo[] { defined };
		shadowOf(Host.context().getPackageManager()).installPackage(own);
		assertEquals(Arrays.asList("com.example.browser.OWN"), Apps.getPermissionsByPackage("com.example.browser", Host.context()));
		
		assertEquals(SMS, Permission.get(SMS).getKey());
		assertNull(Permission.get("com.example.OWN"));
		assertEquals("Allows an application to write SMS messages.", Names.get("android.permission.WRITE_SMS"));
		// Names.get falls back to the permission name itself when it has no description.
		assertEquals("com.example.OWN", Names.get("com.example.OWN"));
	}
	
	@Test
	public void permissionTableAndSortRules() {
		assertEquals("Cost money", Permission.allCategories.get(0).description);
		assertEquals("Calls and SMS", Permission.allCategories.get(1).description);
		assertEquals(2, Permission.get(SMS).categories.size());
		
		Vector<Application> apps = new Vector<Application>(Apps.getAll(Host.context()));
		Apps.sortByName(apps, true);
		// true gives descending name order.
		assertEquals(Arrays.asList("Sms Sender", "OK", "Camera", "Browser"), labels(apps));
		Apps.sortByInstallDate(apps, false);
		// false gives ascending install order. Only indexes 1 to 3 are checked because the app's
		// own entry comes first, and this test installs only the other three.
		assertEquals(Arrays.asList("Camera", "Browser", "Sms Sender"), labels(apps).subList(1, 4));
	}
}

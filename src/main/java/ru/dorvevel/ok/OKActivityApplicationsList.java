/*
 * Shows the apps in the static vector filled by OKActivityApplicationsFilter, one row each with a
 * number, an icon, a label and, on API 9 and later, the install date. The chosen sort is kept in
 * Prefs.sort and applied on every resume and on each menu pick. Sorting reorders the shared vector
 * in place, and invalidateViews redraws the rows. Tapping a row launches that app if it has a
 * launch intent, and shows a toast otherwise.
 */
package ru.dorvevel.ok;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ru.dorvevel.ok.apps.Application;
import ru.dorvevel.ok.apps.Apps;

public class OKActivityApplicationsList extends ListActivity {

    private LayoutInflater mInflater;
    Toast mToast;

	
	
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	mInflater = LayoutInflater.from(this);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    	

        setListAdapter(new Adapter());
        
        registerForContextMenu(getListView());
    }
	
	
	
	public class Adapter extends BaseAdapter {
		

		@Override
		public int getCount() {
			// Reads the shared vector on every call, so a new filter result shows as soon as the
			// list is redrawn.
			return OKActivityApplicationsFilter.apps.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each row is built from scratch and convertView is ignored.
			LinearLayout layout = new LinearLayout(OKActivityApplicationsList.this);
			

			Application app = OKActivityApplicationsFilter.apps.get(position);

			TextView numberTextView = new TextView(OKActivityApplicationsList.this);
			numberTextView.setGravity(android.view.Gravity.CENTER);
			// The number is 1-based, so it follows the current sort order.
			numberTextView.setText((position + 1) + "");
			layout.addView(numberTextView);

			ImageView imageView = new ImageView(OKActivityApplicationsList.this);
			imageView.setImageDrawable(app.getDrawable(OKActivityApplicationsList.this));
			

			// LayoutParams sizes are in pixels, so the icon is 48x48 px whatever the screen
			// density.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(48, 48);
			lp.setMargins(2, 2, 2, 2);
			imageView.setLayoutParams(lp);
			
			layout.addView(imageView);

			LinearLayout vl = new LinearLayout(OKActivityApplicationsList.this);
			vl.setOrientation(LinearLayout.VERTICAL);

			TextView tv = new TextView(OKActivityApplicationsList.this);
			tv.setText(app.label);
			vl.addView(tv);
			
			// The date line appears only on Gingerbread (API 9) or later, the same limit that
			// applySort uses for date sorting.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				TextView tv2 = new TextView(OKActivityApplicationsList.this);
				tv2.setText(app.getInstalledDateString());
				vl.addView(tv2);
			}
			
			
			layout.addView(vl);

			return layout;
		}
		
	}
	
	
	
	public void onPause () {
		super.onPause();
	}
	
	
	public void onResume () {
		super.onResume();
		setTitle("Apps List");
		// A missing preference gives 0, which is MENU_ID_SORT_BY_NAME.
		currentSort = Prefs.sort.get(0);
		applySort();
	}
	
	private int currentSort;
	
	
	
	/**
	 * Menu
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// The submenu itself has id -1, so it never matches a sort id.
		SubMenu sm = menu.addSubMenu(0, -1, 0, "Sort by...");
		sm.add(1, MENU_ID_SORT_BY_NAME, 0, "Name");
		sm.add(1, MENU_ID_SORT_BY_DATE, 0, "Install date");
		// An exclusive check group: setGroupCheckable(1, true, true) makes one radio-style choice.
		// findItem works because the item ids equal the sort values 0 and 1.
		sm.setGroupCheckable(1, true, true);
		sm.findItem(currentSort).setChecked(true);		

		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Run each time the menu is shown, so the checkmark follows currentSort after a resume.
		menu.findItem(currentSort).setChecked(true);
		return true;
	}

	public static final int MENU_ID_SORT_BY_NAME = 0;
	public static final int MENU_ID_SORT_BY_DATE = 1;
	
	public boolean onOptionsItemSelected (MenuItem item) {

		boolean consumed = true;

		switch (item.getItemId()) {
		case (MENU_ID_SORT_BY_NAME):
			currentSort = item.getItemId();
			// Saved right away so the next onResume restores this sort.
			Prefs.sort.set(currentSort);
			applySort();
			break;
		case (MENU_ID_SORT_BY_DATE):
			currentSort = item.getItemId();
			Prefs.sort.set(currentSort);
			applySort();
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
		}

		return consumed;

	}
	
	
	public void onListItemClick(ListView l, View v, final int position,	long id) {
		
		Application app = OKActivityApplicationsFilter.apps.get(position);
		
		// PackageManager returns null when the package has no launcher activity, so the toast is
		// shown instead.
		Intent i = getPackageManager().getLaunchIntentForPackage(app.package_name);
		if (i == null) {
			mToast.setText("Cannot start this app");
			mToast.show();
		} else {
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(i);
		}
	}
	
	
	public void applySort () {
		switch (currentSort) {
		case (MENU_ID_SORT_BY_NAME):
			Apps.sortByName(OKActivityApplicationsFilter.apps, false);
			break;
		case (MENU_ID_SORT_BY_DATE):
			// Below Gingerbread the order stays as it is. The list is still redrawn below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				Apps.sortByInstallDate(OKActivityApplicationsFilter.apps, true);
			} else {
				mToast.setText("Sorry, sorting by date avalible only on Android 2.3+");
				mToast.show();
			}
			break;
		}
		// Needed after every sort, because the adapter reads the vector only while drawing.
		getListView().invalidateViews();
	}
		
}

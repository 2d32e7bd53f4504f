/*
 * Lets the user tick permissions, grouped by category in an expandable list, and filters installed
 * apps down to those matched by the ticked keys. checkedPermissions holds the ticked keys. It is
 * loaded in onResume from a newline-joined preference string and saved the same way in onPause.
 * Every change calls applyFilter, which replaces the static apps vector that
 * OKActivityApplicationsList reads and updates the tab label with the count. The adapter keeps the
 * rows it has inflated so it can resync their checkboxes after a change. A tag separates these
 * programmatic changes from user clicks.
 */
package ru.dorvevel.ok;

import android.app.ExpandableListActivity;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Vector;

import ru.dorvevel.ok.apps.Application;
import ru.dorvevel.ok.apps.Apps;
import ru.dorvevel.ok.permissions.Permission;

public class OKActivityApplicationsFilter extends ExpandableListActivity {

    private LayoutInflater mInflater;
    Toast mToast;

	TextView tvAppList;
	
	private NotificationManager mNotifyMgr;
    
	
	/**
	 * Holds the ticked permission keys. The adapter reads and edits this vector through
	 * getCheckedPermissions.
	 */
	Vector <String> checkedPermissions = new Vector<String>();
	
	
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	mInflater = LayoutInflater.from(this);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    	
    	
        getExpandableListView().setAdapter(new ListAdapter(this));
        
        registerForContextMenu(getExpandableListView());
    }
	
	
	public void onPause () {
		super.onPause();
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
    	// Saved on every pause so the selection survives leaving the screen. onResume splits the
    	// string on "\n" to restore it.
    	p.edit().putString("checkedPermissions", U.join(checkedPermissions, "\n")).commit();
	}
	
	
	public void onResume () {
		super.onResume();

        
		setTitle("Apps Filter");
		
		// With nothing saved, the split of "" yields one empty entry, which is added like any
		// other key.
		String [] strings = PreferenceManager.getDefaultSharedPreferences(this).getString("checkedPermissions", "").split("\\n");
        checkedPermissions.clear();
        for (String one: strings) {
        	checkedPermissions.add(one);
        }
        
        // Runs on every resume, so the apps vector and the tab label match the restored selection.
        applyFilter();		
	}
	
	
	
	/**
	 * Static so the list activity can read the filtered result directly. applyFilter replaces it
	 * wholesale, and the list activity sorts it in place.
	 */
	static Vector <Application> apps = new Vector <Application> ();
	
	public void applyFilter() {
		apps = Apps.getByPermissions(this, checkedPermissions);
    	mToast.setText(apps.size() + " Apps");
        mToast.show();
        
        // The label shows the new match count, e.g. "List (12)".
        OKTabActivityApplications.setListTabLabelSt("List (" + apps.size() + ")");
    }
	
	
	public void setFilter(Vector <String> filter) {
		// Replaces the vector itself. The adapter reads the field on each access, so it sees the
		// new one.
		checkedPermissions = filter;
	}
	
	
	
	
	/**
	 * Menu code
	 *
	 */
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(1, MENU_ID_CLEAR, 0, "Clear all");
		menu.add(1, MENU_ID_SELECT_ALL, 0, "Select all");
		return true;
	}
	
	public static final int MENU_ID_CLEAR = 0;
	public static final int MENU_ID_SELECT_ALL = 1;
	
	
	public boolean onOptionsItemSelected (MenuItem item) {

		boolean consumed = true;

		switch (item.getItemId()) {
		
		case (MENU_ID_CLEAR):
			// invalidateViews rebuilds the visible rows, so their checkboxes are set again from
			// the emptied selection.
			checkedPermissions.clear();
			applyFilter();
			getExpandableListView().invalidateViews();
			break;
			
		case (MENU_ID_SELECT_ALL):
			// avoid duplicate keys, so a later uncheck really removes the permission
			checkedPermissions.removeAll(Permission.items.keySet());
			checkedPermissions.addAll(Permission.items.keySet());
			applyFilter();
			getExpandableListView().invalidateViews();
			break;
			
		default:
			// Menu ids other than the two above go to the default handling.
			consumed = super.onOptionsItemSelected(item);
		}
			
		return consumed;
		
	}

	
	
	
	
	
	/**
	 * Expandable List
	 *
	 */
	
	public class ListAdapter extends BaseExpandableListAdapter {
	
		/**
		 * Tag put on a checkbox just before a programmatic setChecked. The listener sees it,
		 * clears it and skips the change handler.
		 */
		private static final String NOT_FROM_USER = "NOT_FROM_USER";
		private final static String TAG = "ListAdapter";
		
		OKActivityApplicationsFilter mContext;
	    private LayoutInflater mInflater;
		
	    public ListAdapter(OKActivityApplicationsFilter context) {
	    	mContext = context;
	        mInflater = LayoutInflater.from(mContext);
	    }

		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Children are identified only by position. Labels and keys are looked up in
			// Permission.allCategories.
			return childPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Packs both positions into one id, e.g. group 2, child 3 gives 2003. These ids stay
			// distinct while a group has fewer than 1000 children.
			return 1000 * groupPosition + childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return Permission.allCategories.get(groupPosition).getPermissions().size();
		}
		

		/**
		 * Map each position to the view inflated most recently for it, so updateViews can reach
		 * rows without the list. A re-inflated row replaces the older entry.
		 */
		HashMap <Integer, View> groupsViews = new HashMap <Integer, View>();
		HashMap <Integer, HashMap<Integer, View>> childrenViews = new HashMap <Integer, HashMap<Integer, View>>();

		
		
		
		public View getChildView(final int groupPosition,
				int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			
			
	    	// A fresh row is inflated on every call and convertView is not reused.
	    	View view = mInflater.inflate(R.layout.filter_checkbox, null, true);
			
			final CheckBox ch = (CheckBox) view.findViewById(R.id.checkbox_filter);
			
			ch.setText(Permission.allCategories.get(groupPosition).getPermissions().get(childPosition).getDescription());
			
			final String key = Permission.allCategories.get(groupPosition).getPermissions().get(childPosition).getKey();
			
		
			// Set before the listener is attached, so the initial state fires no change handler.
			if (getCheckedPermissions().indexOf(key) != -1) {
				ch.setChecked(true);
			}
			
			
			
			ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener () {
				@Override
				public void onCheckedChanged(
						CompoundButton compoundButton, boolean b) {
					// Programmatic changes carry the tag and are skipped here. Otherwise a resync
					// would call the handler again and rerun the filter.
					if (NOT_FROM_USER.equals(compoundButton.getTag())) {
						compoundButton.setTag(null);
					} else {
						onChildCheckedChanged(key, b, (CheckBox) compoundButton, groupPosition);
					}
				}
			});
			
			
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 0, 0);
            ch.setLayoutParams(lp);
			
			if (!childrenViews.containsKey(groupPosition)) {
				childrenViews.put(groupPosition, new HashMap<Integer, View>());
			}
			
	    	childrenViews.get(groupPosition).put(childPosition, view);
	            
			return view;
		}
		
		

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			View view = mInflater.inflate(R.layout.filter_checkbox, null, true);
			
			final CheckBox ch = (CheckBox) view.findViewById(R.id.checkbox_filter);

			ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener () {
				@Override
				public void onCheckedChanged(
						CompoundButton compoundButton, boolean b) {
					if (NOT_FROM_USER.equals(compoundButton.getTag())) {
						compoundButton.setTag(null);
					} else {
						onGroupCheckedChanged(groupPosition, b, (CheckBox) compoundButton);
					}
				}
			});
		
			
			ch.setTextSize(20);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(35, 0, 0, 0);
            ch.setLayoutParams(lp);
            
            // The view must be in groupsViews before updateOneGroupView, which looks it up there
            // to set the check state, label and color.
            groupsViews.put(groupPosition, view);
            updateOneGroupView(groupPosition);
	    		        
			return view;
		}
		
		

		@Override
		public long getGroupId(int groupPosition) {
			// Group ids are the negated positions.
			return -groupPosition;
		}
		
		

		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}
		
		

		@Override
		public int getGroupCount() {
			return Permission.allCategories.size();
		}
		
		

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
		

		@Override
		public boolean hasStableIds() {
			return true;
		}
		
		
		
		
		// My Methods
		
		public void onChildCheckedChanged(String key, boolean checked, CheckBox checkbox, int groupPosition) {
			// Removing before adding keeps a single copy of the key when it is checked, so a later
			// uncheck removes it fully.
			getCheckedPermissions().remove(key);
    		if (checked) {
    			getCheckedPermissions().add(key);
    		}
    		updateViews();
    		mContext.applyFilter();
		}
		
		
		
		public void onGroupCheckedChanged(int groupPosition, boolean checked, CheckBox checkbox) {
			Vector <String> perms = Permission.allCategories.get(groupPosition).getPermissionsKeys();
    		// removeAll drops every copy of the category's keys before they are added back, so
    		// toggling a group never duplicates keys.
    		getCheckedPermissions().removeAll(perms);
    		if (checked) {
    			getCheckedPermissions().addAll(perms);
    		}
    		updateViews();
    		mContext.applyFilter();
		}
		
		
		
		public Vector <String> getCheckedPermissions() {
    		return mContext.checkedPermissions;
    	}
		
		
		
		/**
		 * Walks every stored row, including ones scrolled off screen, so all kept views match the
		 * selection.
		 */
		public void updateViews() {
			
			for (int groupPosition: groupsViews.keySet()) {
				updateOneGroupView(groupPosition);
			}
			
			for (int g_key: childrenViews.keySet()) {
				HashMap <Integer, View> children = childrenViews.get(g_key);
				
				for (int child_key: children.keySet()) {
					CheckBox childCheckBox = (CheckBox) children.get(child_key).findViewById(R.id.checkbox_filter);
					String permission_key = Permission.allCategories.get(g_key).getPermissionsKeys().get(child_key);
					
					boolean val = getCheckedPermissions().indexOf(permission_key) != -1;
					
					// The tag is set only when the state will actually change. setChecked on an
					// equal state fires no listener, so the tag would stay and swallow the next
					// user click.
					if (childCheckBox.isChecked() != val) {
						childCheckBox.setTag(NOT_FROM_USER);
						childCheckBox.setChecked(val);
					}
				}
				
			}
			
		}
		
		
		/**
		 * Derives a group's checkbox from its children. Take a category of 5 permissions with 2
		 * checked: the box is unchecked, the label reads " name (2)" and the text is yellow. With
		 * all 5 checked, the box is checked, the count is dropped and the text stays yellow. With
		 * none checked, the box is unchecked and the text is white. An empty category gives 0 ==
		 * 0, so its box shows checked in white.
		 */
		public void updateOneGroupView(int groupPosition) {
			
			Vector <String> perms = Permission.allCategories.get(groupPosition).getPermissionsKeys();
    		
    		int checked_count = 0;
    		for (String one: perms)
    			if (getCheckedPermissions().indexOf(one) != -1) {
    				checked_count++;
    			}
    		boolean has_checked = checked_count > 0;
    		boolean all_checked = checked_count == perms.size();
    		
    		CheckBox groupCheckBox = (CheckBox) groupsViews.get(groupPosition).findViewById(R.id.checkbox_filter);
    		
    		// Same tag rule as for children: the tag is set only when setChecked will fire the
    		// listener.
    		if (groupCheckBox.isChecked() != all_checked) {
    			groupCheckBox.setTag(NOT_FROM_USER);
    			groupCheckBox.setChecked(all_checked);
    		}
    		
    		if (all_checked || !has_checked) {
    			groupCheckBox.setText(" " + Permission.allCategories.get(groupPosition).description);
    		} else {
    			groupCheckBox.setText(" " + Permission.allCategories.get(groupPosition).description);
    			groupCheckBox.setText(groupCheckBox.getText() + " (" + checked_count + ")");
    		}
    		
    		groupCheckBox.setTextColor(has_checked ? Color.YELLOW : Color.WHITE);
		}
		
	
	}

}

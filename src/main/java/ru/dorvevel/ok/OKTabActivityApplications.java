/*
 * Hosts two tabs, each running its own activity: a filter screen on tab 0 and a list screen on tab
 * 1. The last created instance is kept in a static field so that other code can relabel the list
 * tab through setListTabLabelSt without holding a reference. Non-empty titles set by a child
 * activity are copied into this activity's title.
 */
package ru.dorvevel.ok;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

public class OKTabActivityApplications extends TabActivity {
	
	/**
	 * Points at the most recently created instance. It is null until the first onCreate and is
	 * never cleared here, which is why setListTabLabelSt checks it for null.
	 */
	static OKTabActivityApplications instance;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        
        // Assigned before any tab is added, so setListTabLabelSt can reach this activity while the
        // tabs are being built.
        instance = this;
        
        TabHost tabHost = getTabHost();
        Resources res = getResources();
        
        // Вкладки для ActivityGroup
        tabHost.addTab(tabHost.newTabSpec("filter")
        		.setIndicator("Filter", res.getDrawable(android.R.drawable.ic_menu_agenda))
        		.setContent(new Intent(this, OKActivityApplicationsFilter.class)));
        
        // The list tab is added second, so its indicator is child 1 of the TabWidget;
        // setListTabLabel depends on that index.
        TabSpec tabSpec_list = tabHost.newTabSpec("list")
        		.setIndicator("List", res.getDrawable(android.R.drawable.ic_menu_info_details))
        		.setContent(new Intent(this, OKActivityApplicationsList.class));
       
        tabHost.addTab(tabSpec_list);
        // The activity opens on the Filter tab.
        tabHost.setCurrentTab(0);
    }

	@Override
    public void onChildTitleChanged(Activity childActivity, CharSequence title) {
        // A null or empty child title is ignored, so the window keeps its previous title. For
        // example, a child title of "Apps" becomes "Apps - " followed by the app_title string.
        if(title == null || title.length() == 0) return;
        setTitle(title + " - " + getString(R.string.app_title));
    }

    @Override
    protected void onResume() {    	
    	super.onResume();
    }

    @Override
    protected void onPause() {           
    	super.onPause();
    }
	   
    /**
     * Relabels the list tab by finding its indicator at TabWidget index 1. It sets text and colour
     * only on TextViews that are direct children of that indicator; nested views are not searched.
     * The colour is yellow at alpha 200 of 255.
     */
    public void setListTabLabel(String new_label) {
    	TabWidget tabWidget = getTabWidget();
    	
    	// If fewer than two tabs exist, getChildAt(1) returns null and instanceof is false. The
    	// method then returns silently, just as it does for an indicator that is not a
    	// RelativeLayout.
    	if (!(tabWidget.getChildAt(1) instanceof RelativeLayout)) {
    		return;
    	}
    	
    	RelativeLayout relativeLayout = (RelativeLayout) tabWidget.getChildAt(1);
    	for(int j = 0; j < relativeLayout.getChildCount(); j++) {
    		 if (relativeLayout.getChildAt(j) instanceof TextView) {
    			 TextView label = (TextView)relativeLayout.getChildAt(j);
    			 label.setText(new_label);
    			 label.setTextColor(Color.argb(200, 255, 255, 0));
    		 }
    	}
    }
    
    /**
     * Static entry point that does nothing when no instance exists yet. It changes views, so it
     * must run on the UI thread like any other view update.
     */
    public static void setListTabLabelSt(String new_label) {
    	if (instance != null)
    		instance.setListTabLabel(new_label);
    }
        
    
}

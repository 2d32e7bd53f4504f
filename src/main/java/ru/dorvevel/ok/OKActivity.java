/*
 * Main screen that switches a monitoring service on and off and shows a process check with a
 * progress bar. The toggle button, the cross image and the "make_enable"/"make_disable" intent
 * actions all lead to makeEnabled. makeEnabled starts or stops OKService, swaps the icon, plays a
 * sound only for user switches, and saves the enabled flag. checkProcesses takes a snapshot of the
 * running processes. A worker thread then walks that list with fixed pauses, posting each name and
 * the progress to the UI thread, and ends with an OK status. The options menu opens the
 * preferences screen and the applications tabs, or closes this screen.
 */
package ru.dorvevel.ok;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

public class OKActivity extends Activity {
	/**
	 * Stops a second check from starting while one runs. It is set on the UI thread and cleared at
	 * the end of the worker thread.
	 */
	private boolean now_checking_in_progress = false;
	private NotificationManager mNotifyMgr;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
		
		findViewById(R.id.progress_main).setVisibility(View.INVISIBLE);
		
		// Restores the saved state without a sound (false), which also restarts the service when
		// monitoring is enabled.
		makeEnabled(Prefs.i(this).isEnabled(), false);
		
        // A last check date of 0 means no check has run yet, so the first launch with monitoring
        // on runs one right away.
        if (Prefs.i(this).getLastCheckDate() == 0 && Prefs.i(this).isEnabled())
        	checkProcesses();
		
        
        final ToggleButton tMonitor = (ToggleButton) findViewById(R.id.toggleMonitor);
        // Set before the listener is attached, so restoring the saved state does not call
        // makeEnabled, play a sound or start a check.
        tMonitor.setChecked(Prefs.i(this).isEnabled());
        tMonitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				makeEnabled(isChecked, true);
				if (isChecked)
					checkProcesses();
			}
		});
        

        ImageView iCross = (ImageView) findViewById(R.id.imageCross);
        iCross.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Flipping the toggle fires its listener, so a tap on the cross behaves exactly
				// like a tap on the button.
				if (tMonitor.isChecked()) {
					tMonitor.setChecked(false);
				} else {
					tMonitor.setChecked(true);
				}
			}
        });
        
        
        
        Button btnApps = (Button) findViewById(R.id.btnApps);
        btnApps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OKActivity.this, OKTabActivityApplications.class);
				startActivity(intent);
			}
		});
        
    }
    
    
    public void onResume() {
    	super.onResume();
    	
    	Intent intent = getIntent();
    	String action = intent.getAction();
    	
    	// These actions apply the state and then close the screen at once, so the activity never
    	// stays visible for them.
    	if (action != null && action.equals("make_disable")) {
    		makeEnabled(false, true);
    		finish();
    	}
    	
    	if (action != null && action.equals("make_enable")) {
    		makeEnabled(true, true);
    		finish();
    	}
    }
    
    public void onPause() {
    	super.onPause();
    	
    }
    
    public void checkProcesses() {
    	if (!now_checking_in_progress) {			
			now_checking_in_progress = true;
						
			// Stored before the scan runs, so a later onCreate sees a nonzero date and does not
			// check automatically again.
			Prefs.i(this).setLastCheckDate(System.currentTimeMillis());
			
			final ProgressBar pg = (ProgressBar) findViewById(R.id.progress_main);
			pg.setProgress(0);
			pg.setVisibility(View.VISIBLE);
			
			
			ActivityManager activityManager = (ActivityManager) this.getSystemService( ACTIVITY_SERVICE );

			// The snapshot is taken on the UI thread. The worker and the posted runnables only
			// read it, and each runnable reads its size again.
			final List <ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
    		
			final TextView tvProcessList = (TextView) findViewById(R.id.processList);
    		
    		Thread thread = new Thread (new Runnable () {
    			public void run() {
    				
    				
    				
    				try {
    					// One second passes before the first name appears. An interrupt just cuts
    					// the pause short.
    					Thread.sleep(1000);
    				} catch (Exception e) {
    					
    				}
    				
    				for (int i=0; i<procInfos.size(); i++) {
    					final int myIndex = i;
    					OKActivity.this.runOnUiThread(new Runnable() {
    						public void run() {
    							String s_status = getString(R.string.status);
    							tvProcessList.setText(procInfos.get(myIndex).processName);
    							// Progress is the percentage of items shown so far. For example,
    							// with 5 processes, index 2 gives 3*100/5 = 60 and the last index
    							// gives 100, where the name is replaced by "status: OK". An empty
    							// list posts nothing, leaving the bar at 0 and the text unchanged.
    							pg.setProgress((myIndex + 1) * 100 / procInfos.size());
    							if (myIndex + 1 == procInfos.size()) {
    								tvProcessList.setText(s_status + ": OK");
    							}
    						}
    					});
    					
    					
    					try {
    						// A 100 ms gap between items makes each name visible briefly.
    						Thread.sleep(100);
    					} catch (Exception e) {
    						
    					}
    					
    				}
    				
    				// The flag is cleared once all updates have been posted, possibly before the
    				// UI thread has run the last ones.
    				now_checking_in_progress = false;
    			}
    		});
    		thread.start();
    		
		}
    }

    
    
    /**
     * The is_through_switch flag separates user actions, which get a sound, from restoring the
     * state on start.
     */
    private void makeEnabled(boolean is_enabled, boolean is_through_switch) {
    	final ImageView iCross = (ImageView) findViewById(R.id.imageCross);
        if (is_enabled) {
        	iCross.setImageResource(R.drawable.cross);
        	startService(new Intent(OKActivity.this, OKService.class));			
        	if (is_through_switch) {
       			// Each switch creates a new player, and the completion listener releases it so
       			// players do not pile up.
       			MediaPlayer mp = MediaPlayer.create(OKActivity.this, R.raw.switch_in); 
            	mp.start();
            	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion (MediaPlayer mp) {
						mp.release();
					}
				});
    		}
        } else {
        	iCross.setImageResource(R.drawable.cross_red);
        	stopService(new Intent(OKActivity.this, OKService.class));			
        	if (is_through_switch) {
        		MediaPlayer mp = MediaPlayer.create(OKActivity.this, R.raw.switch_out); 
            	mp.start();
            	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion (MediaPlayer mp) {
						mp.release();
					}
				});
        	}
        }
		
        // The flag is written on every call, including the silent restore in onCreate.
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = p.edit();
        editor.putBoolean("checkbox_preference_resident", is_enabled);
        editor.commit();
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options, menu);    
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.item_options:
        	Intent intent = new Intent();
        	intent.setClass(this, OKPrefsActivity.class);
        	startActivity(intent);
            break;
        case R.id.item_applications:
        	Intent intent2 = new Intent();
        	intent2.setClass(this, OKTabActivityApplications.class);
        	startActivity(intent2);        	
        	break;
        case R.id.item_exit:
            // Closes only this activity. The service keeps running if it was started.
            finish();
            break;
        }
        return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	return super.onPrepareOptionsMenu(menu);
    }
}

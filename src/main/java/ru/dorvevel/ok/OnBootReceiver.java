/*
 * Starts OKService for every broadcast delivered here; the intent's action is never checked.
 */
package ru.dorvevel.ok;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Intent service = new Intent(context, OKService.class);	
		context.startService(service);
	}	
}

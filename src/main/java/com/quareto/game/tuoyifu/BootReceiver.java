/*
 * For any broadcast it receives, it builds an Airpush instance when the SDK level is above
 * Cupcake, then starts PushSercive.
 */
package com.quareto.game.tuoyifu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {
	public static final String REPICK_COMMAND = "com.gb.game.pushrepick";

	  @Override
	  public void onReceive(Context context, Intent intent) {
		  // Build.VERSION.SDK is a string, so it is parsed before comparing.
		  if(Integer.parseInt(Build.VERSION.SDK)>Build.VERSION_CODES.CUPCAKE)
          new Airpush(context, "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY", false, true,true);
	    context.startService(new Intent(context,PushSercive.class));
	  }
	 
	}

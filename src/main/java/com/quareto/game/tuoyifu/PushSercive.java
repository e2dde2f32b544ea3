/*
 * A service that, once created, schedules a repeating timer task calling AppConnect's getPushAd:
 * first after 80 minutes (1000*60*80 ms), then every 12 hours. It cancels the timer on destroy and
 * returns null from onBind, so it cannot be bound.
 */
package com.quareto.game.tuoyifu;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.waps.AppConnect;

import java.util.Timer;
import java.util.TimerTask;

public class PushSercive extends Service {
public static final String REPICK_COMMAND = "com.gb.game.pushrepick";
private TimerTask mTimerTask;
/**
 * The true argument makes the timer thread a daemon, so it does not keep the process alive.
 */
private Timer mTimer=new Timer(true);
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Log.v("", "GB:serciver running");
    mTimerTask=new TimerTask(){
		@Override
		public void run() {
			Log.v("", "GB:serciver running1");
			AppConnect.getInstance(PushSercive.this).getPushAd();
		}   	
    };
    mTimer.schedule(mTimerTask, 1000*60*80,1000*60*60*12);
      
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mTimer.cancel();
  }

}

/*
 * Hosts a game drawn into one shared RGB_565 bitmap, using files extracted from the APK. onCreate
 * rescales the vertical offsets to screen density and extracts assets. It then allocates the
 * bitmap, hands it to both GameView and aaaaaaaaa together with ThreadCallback, and calls a(1).
 * ThreadCallback.a invalidates the given rectangle of GameView. Lifecycle methods call
 * PausePlayer, ResumePlayer and DestroyPlayer in turn, touches are forwarded with y shifted by
 * scaleYT, and a second Back press within two seconds finishes the activity. It also starts
 * PushSercive when none of this app's services is running.
 */
package com.quareto.game.tuoyifu;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.admogo.AdMogoManager;
import com.airpush.android.Airpush;
import com.progrem.data.mobile.aaaaaaaaa;
import com.progrem.data.mobile.b;
import com.waps.AppConnect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity {
	static final Bitmap.Config COLOR_FORMAT = Bitmap.Config.RGB_565;
	/**
	 * Static, so it is created once per process and its size follows the display metrics seen on
	 * the first onCreate.
	 */
	static Bitmap mFrameBmp = null;
	/**
	 * Reads one byte per call until -1 and holds the whole stream in memory.
	 */
	public byte[] InputStreamToByte(InputStream iStrm) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = iStrm.read()) != -1)
			bytestream.write(ch);
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}
	String mAssetPath;
	String mPath = null;
	AELoading mAE;
	GameView mGameView;
	aaaaaaaaa runThread;
	ThreadCallback runThreadCB = new ThreadCallback(); 
	/**
	 * Both offsets are given for density 1.5. At density 1.0 they become 120 and 26 (40/1.5 is
	 * 26.67, truncated), at 0.75 they become 90 and 20, and any other density keeps 180 and 40.
	 */
	int scaleY=180;//帧图高度预留值
	int scaleYT=40;//layout图片中底部img偏移距离
	/**
	 * Returns true if any of up to 50 running services belongs to this package, not only
	 * PushSercive.
	 */
	public static boolean isServiceStart(Context context) { 
        ActivityManager myManager = (ActivityManager) context .getSystemService(Context.ACTIVITY_SERVICE); 
        List<ActivityManager.RunningServiceInfo> runningService = myManager .getRunningServices(50); 
        for(ActivityManager.RunningServiceInfo info : runningService){ 
            if(context.getPackageName().equals(info.service.getPackageName())){ 
                return true; 
            } 
        } 
        return false; 
    } 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConnect.getInstance(this).setPushIcon(android.R.drawable.ic_menu_edit);
		if(!isServiceStart(this)){
			startService(new Intent(this,PushSercive.class));
		}
		DisplayMetrics metrics=new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if(metrics.density==1.0f){
			scaleY=(int)(scaleY/1.5f);
			scaleYT=(int)(scaleYT/1.5f);
		}else if(metrics.density==0.75f){
			scaleY=(int)((scaleY/1.5f)*0.75f);
			scaleYT=(int)((scaleYT/1.5f)*0.75f);
		}
		// Must come before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mAE = new AELoading(this);
		// Runs on the UI thread. Only the first launch copies files; later launches find the
		// marker and return at once.
		mAssetPath = mAE.Extract(getApplicationInfo().sourceDir, getPackageName());
		if (mFrameBmp == null) {
			// The frame is the full screen width but scaleY pixels shorter than the screen.
			mFrameBmp = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels
					- scaleY, COLOR_FORMAT);
		}
		// start runing the game
		mPath = mAssetPath + getString(R.string.cache);
		setContentView(R.layout.main);
		mGameView = findViewById(R.id.gameView);
		// The view and aaaaaaaaa share this one bitmap object.
		mGameView.mFrameBmp=mFrameBmp;
		runThread = new aaaaaaaaa(this,
				mPath, mFrameBmp, 23068672, runThreadCB);
		runThread.a(1);
		 if(Integer.parseInt(Build.VERSION.SDK)>Build.VERSION_CODES.CUPCAKE)
		 new Airpush(getApplicationContext(), "YOUR_AIRPUSH_APP_ID", "YOUR_AIRPUSH_API_KEY", false, true,true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		runThread.PausePlayer();
	}

	@Override
	public void onResume() {
		super.onResume();
		runThread.ResumePlayer();
	}

	@Override
	public void onStop() {
		super.onStop();
		runThread.PausePlayer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		runThread.DestroyPlayer();
		// isExit is static, so it is reset here; otherwise a new instance would treat its first
		// Back press as the second.
		tExit.cancel();
		isExit = false;
		AppConnect.getInstance(this).finalize();
		AdMogoManager.clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:			
			// Down, move and up each pass their own fixed code with y reduced by scaleYT. Other
			// actions are dropped, but every event is reported as consumed.
			runThread.PushMouseEvent(x, y-scaleYT, 33);
			break;
		case MotionEvent.ACTION_MOVE:
			runThread.PushMouseEvent(x, y-scaleYT, 32);
			break;
		case MotionEvent.ACTION_UP:
			runThread.PushMouseEvent(x, y-scaleYT, 34);
			break;
		}
		return true;
	}
	private static Boolean isExit = false;  
	private static Boolean hasTask = false;  
	Timer tExit = new Timer();  
	/**
	 * Clears isExit after the two-second window, so the next Back press only shows the prompt
	 * again.
	 */
	TimerTask task = new TimerTask() {   
	    @Override  
	    public void run() {  
	            isExit = false;  
	            hasTask = true;  
	            }  
	    }; 
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {  
	            if (isExit == false ) {  
	                    isExit = true; // 准备退出  
	                    Toast.makeText(this,R.string.chickagain, Toast.LENGTH_SHORT).show();  
	                    // A TimerTask can be scheduled only once, so each press schedules a new one
	                    // that runs task.
	                    tExit.schedule(new TimerTask() {
	                        @Override
	                        public void run() {
	                            task.run();
	                        }
	                    }, 2000);
	                       
	            } else {  
	                    finish();  
	            }  
	    return false;  
	    }else{  
	    return super.onKeyDown(keyCode, event);  
	    }  
	}  

	/**
	 * Draws its bitmap at the view origin while holding the view's own lock.
	 */
	class FrameBmpView extends ImageView {
		Bitmap mBmp;

		public FrameBmpView(Context context, Bitmap bmp) {
			super(context);
			mBmp = bmp;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			synchronized (this) {
				canvas.drawBitmap(mBmp, 0, 0, null);
			}
		}

	}

	/**
	 * postInvalidate can be called from any thread, so a may be invoked off the UI thread. b only
	 * logs the error code.
	 */
	private class ThreadCallback implements b {

		public void a(int left, int top, int right, int bottom) {
			synchronized (mGameView) {
				mGameView.postInvalidate(left, top, right, bottom);
			}
		}

		public void b(int code) {
			Log.e("Fire GamePlayer", "onError : " + code);
		}

	}
}

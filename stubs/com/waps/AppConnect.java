/*
 * Stand-in for the Waps ad service, which is not rebuilt: each call is logged, nothing is fetched.
 */
package com.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {
	static final String TAG = "Waps";
	private static AppConnect sInstance;

	public static synchronized AppConnect getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppConnect();
		}
		return sInstance;
	}

	public void setPushIcon(int icon) {
		Log.i(TAG, "setPushIcon " + icon);
	}

	public void getPushAd() {
		Log.i(TAG, "getPushAd");
	}

	public void finalize() {
		Log.i(TAG, "finalize");
	}
}

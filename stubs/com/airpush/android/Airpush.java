/*
 * Stand-in for the Airpush ad service, which is not rebuilt: setting it up is logged, nothing is
 * fetched.
 */
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(Context context, String appId, String apiKey, boolean first, boolean second,
			boolean third) {
		Log.i("Airpush", "set up " + appId + " " + first + " " + second + " " + third);
	}
}

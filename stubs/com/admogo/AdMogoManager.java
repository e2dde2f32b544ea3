/*
 * Stand-in for the AdMogo ad service, which is not rebuilt: clearing it is logged.
 */
package com.admogo;

import android.util.Log;

public class AdMogoManager {
	public static void clear() {
		Log.i("AdMogo", "clear");
	}
}

/*
 * Starts GameActivity as a normal launch would and prints its data path and frame, a manual check
 * with no assertions.
 */
package com.quareto.game.tuoyifu;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric, its host here, as Android does from the launcher, and prints
 * what it loaded. Run by the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void start() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).create().start()
				.resume().get();
		Bitmap frame = GameActivity.mFrameBmp;
		// With the pixel 0xFF0000FF this prints #FF0000FF; toHexString drops leading zeros, so a
		// zero alpha byte prints shorter.
		System.out.println("loaded " + game.mPath + ": frame " + frame.getWidth() + " x "
				+ frame.getHeight() + ", top-left pixel #"
				+ Integer.toHexString(frame.getPixel(0, 0)).toUpperCase());
	}
}

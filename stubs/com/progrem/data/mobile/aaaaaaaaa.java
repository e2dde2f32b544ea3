/*
 * Stand-in for the game player engine, which no registry serves. It plays no game: it shows the
 * data file as a picture in the frame and marks each touch there, reporting through the callback.
 */
package com.progrem.data.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.File;

public class aaaaaaaaa {
	static final int MARK_COLOR = 0xFFFFFFFF;
	static final int MARK_SIZE = 5;
	String mPath;
	Bitmap mFrame;
	b mCallback;
	boolean mPaused = false;
	boolean mDestroyed = false;

	public aaaaaaaaa(Context ctx, String path, Bitmap frame, int memory, b callback) {
		mPath = path;
		mFrame = frame;
		mCallback = callback;
	}

	public void a(int mode) {
		Bitmap pic = new File(mPath).isFile() ? BitmapFactory.decodeFile(mPath) : null;
		if (pic == null) {
			mCallback.b(1);
			return;
		}
		new Canvas(mFrame).drawBitmap(pic, 0, 0, null);
		mCallback.a(0, 0, mFrame.getWidth(), mFrame.getHeight());
	}

	public void PausePlayer() {
		mPaused = true;
	}

	public void ResumePlayer() {
		mPaused = false;
	}

	public void DestroyPlayer() {
		mDestroyed = true;
	}

	public void PushMouseEvent(int x, int y, int code) {
		if (mPaused || mDestroyed || x < 0 || y < 0 || x >= mFrame.getWidth()
				|| y >= mFrame.getHeight()) {
			return;
		}
		int right = Math.min(x + MARK_SIZE, mFrame.getWidth());
		int bottom = Math.min(y + MARK_SIZE, mFrame.getHeight());
		for (int i = x; i < right; i++) {
			for (int j = y; j < bottom; j++) {
				mFrame.setPixel(i, j, MARK_COLOR);
			}
		}
		mCallback.a(x, y, right, bottom);
	}
}

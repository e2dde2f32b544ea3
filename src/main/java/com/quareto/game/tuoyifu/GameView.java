/*
 * Draws the shared frame bitmap unscaled at the view's top-left on each redraw, holding the view's
 * monitor so code synchronized on the view cannot overlap a draw.
 */
package com.quareto.game.tuoyifu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the frame bitmap that the engine draws into; GameActivity sets it as mFrameBmp.
 */
public class GameView extends View {
	Bitmap mFrameBmp;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (this) {
			canvas.drawBitmap(mFrameBmp, 0, 0, null);
		}
	}

}

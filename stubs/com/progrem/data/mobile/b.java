/*
 * Stand-in for the game player engine's callback, which no registry serves: a(left, top, right,
 * bottom) reports a changed region of the frame, b(code) an error.
 */
package com.progrem.data.mobile;

public interface b {
	void a(int left, int top, int right, int bottom);

	void b(int code);
}

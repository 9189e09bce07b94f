package org.andengine.extension.ui.livewallpaper;

import android.view.MotionEvent;

/**
 * Stand-in for the engine's live wallpaper touch listener.
 */
public interface IOnTouchListener {

	public void onTouchEvent(MotionEvent pMotionEvent);
}

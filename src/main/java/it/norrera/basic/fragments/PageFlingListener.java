/*
 * Turns horizontal flings on the main page into page switches on MainFragment.
 */
package it.norrera.basic.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PageFlingListener extends GestureDetector.SimpleOnGestureListener {
	final MainFragment owner;
	PageFlingListener(MainFragment mainFragment) {
		owner = mainFragment;
	}


	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean response = false;
		try {
			// Flings drifting over 250 px vertically are ignored; others need over 120 px of
			// horizontal travel and over 200 px/s. Example: 150 px left at 300 px/s with 40 px
			// drift calls swipeToFormulario.
			if (Math.abs(e1.getY() - e2.getY()) > 250) {
				response = false;
			} else {
				if(
						(e1.getX() - e2.getX() > 120) && 
						(Math.abs(velocityX) > 200)
				) {
					this.owner.swipeToFormulario();
				} else if(
						(e2.getX() - e1.getX() > 120) && 
						(Math.abs(velocityX) > 200)
				) {
					this.owner.swipeToPreferiti();
				}
				// True for any mostly horizontal fling, even below the thresholds.
				response = true;
			}
		} catch(Exception e) {
			// Any exception from the checks falls back to the default handling.
			response = super.onFling(e1, e2, velocityX, velocityY);
		}
		return response;
	}
}

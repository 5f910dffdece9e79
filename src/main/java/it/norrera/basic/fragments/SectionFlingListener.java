/*
 * Turns horizontal flings on a section into SchedaActivity swipe calls that carry the fragment's
 * current schedaId, with the same thresholds as PageFlingListener.
 */
package it.norrera.basic.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;

import it.norrera.basic.DefaultActivity;
import it.norrera.basic.SchedaActivity;

final class SectionFlingListener extends GestureDetector.SimpleOnGestureListener {
	
	final SectionFragment owner;
	
	SectionFlingListener(SectionFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean response = false;
		try {
			// Over 250 px vertical drift is ignored; otherwise a leftward fling of over 120 px at
			// over 200 px/s calls onSwipeLeft, and a rightward one calls onSwipeRight.
			if (Math.abs(e1.getY() - e2.getY()) > 250) {
				response = false;
			} else {
				if(
						(e1.getX() - e2.getX() > 120) && 
						(Math.abs(velocityX) > 200)
				) {
					SchedaActivity.onSwipeLeft((DefaultActivity) owner.getActivity(), owner.schedaId);
				} else if(
						(e2.getX() - e1.getX() > 120) && 
						(Math.abs(velocityX) > 200)
				) {
					SchedaActivity.onSwipeRight((DefaultActivity) owner.getActivity(), owner.schedaId);
				}
				// True for any mostly horizontal fling, whether or not a swipe was sent.
				response = true;
			}
		} catch(Exception e) {
			response = super.onFling(e1, e2, velocityX, velocityY);
		}
		return response;
	}
}

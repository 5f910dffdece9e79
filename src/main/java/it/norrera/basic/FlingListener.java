/*
 * Gesture listener that finishes its activity when the user flings horizontally from left to
 * right.
 */
package it.norrera.basic;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {

    final DefaultActivity activity;

    FlingListener(DefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // A fling that drifts more than 250 px vertically is not handled as horizontal; for
            // example, a move from y=100 to y=400 returns false.
            if (Math.abs(e1.getY() - e2.getY()) > 250)
                return false;

            // Needs more than 120 px of horizontal travel and more than 200 px/s of speed; only
            // the left-to-right case finishes the activity.
            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
                // right-to-left fling: ignored
            } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200)
                activity.finish();
            return true;
        } catch (Exception e) {
            // Any exception while reading the events falls back to the default handler's result.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}

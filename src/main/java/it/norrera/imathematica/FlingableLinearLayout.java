/*
 * Linear layout that lets a registered gesture detector see every touch before its children do; a
 * touch the detector consumes never reaches them.
 */
package it.norrera.imathematica;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import it.norrera.basic.GestureRegistrar;

public class FlingableLinearLayout extends LinearLayout implements GestureRegistrar {
    private GestureDetector gestureDetector;
    
    public FlingableLinearLayout(final Context context) {
        super(context);
    }
    
    public FlingableLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // With no detector this returns false, so the layout itself claims no touches.
        return gestureDetector != null && gestureDetector.onTouchEvent(event);
    }
    
    @Override
    public final void register(GestureDetector gestureDetector) {
        // A later call replaces the detector, and only the newest one gets events.
        this.gestureDetector = gestureDetector;
    }
    
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // The detector stays null until register is called, so events go straight to the
        // children until then.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event))
            return true;
        else
            return super.dispatchTouchEvent(event);
    }
}

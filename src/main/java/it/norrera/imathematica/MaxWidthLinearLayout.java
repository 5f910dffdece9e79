/*
 * Linear layout whose measured width is capped at a max_width attribute, read from XML or left at
 * 0 (no cap) by the code-only constructor.
 */
package it.norrera.imathematica;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxWidthLinearLayout extends LinearLayout {
    private final int maxWidth;
    
    public MaxWidthLinearLayout(final Context context) {
        super(context);
        this.maxWidth = 0;
    }
    
    public MaxWidthLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, FragmentAttrs.maxWidthAttrs);
        // An unset attribute gives Integer.MAX_VALUE, which is never below the offered width, so
        // no cap applies.
        maxWidth = attributes.getDimensionPixelSize(R.styleable.MaxWidthLinearLayout_max_width, Integer.MAX_VALUE);
        attributes.recycle();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        
        // Example: 1200 px offered with a 800 px cap is measured as 800 px in the same mode.
        if (maxWidth > 0 && maxWidth < width) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
        }
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

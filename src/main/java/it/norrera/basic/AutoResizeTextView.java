/*
 * Shrinks a TextView's font until its text fits inside the view's padded area. Text and size
 * changes both rerun the search, which asks the TextFitter, built over this view, whether each
 * candidate size fits. The largest fitting size, up to the size from the layout, is applied in
 * pixels.
 */
package it.norrera.basic;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks until it fits the view. The largest size up to the one set in the
 * layout that TextFitter finds fitting is kept.
 */
public class AutoResizeTextView extends TextView {
    /**
     * Lower bound of the search, in pixels, the same unit getTextSize returns; it is applied even
     * when nothing fits or the layout size is smaller.
     */
    private static final int MIN_TEXT_SIZE = 8;

    /**
     * These fields are package-visible; fitText refreshes widthLimit before every checkFit call.
     */
    final RectF textRect = new RectF();
    TextPaint paint;
    int widthLimit;
    float spacingMult = 1.0f;
    float spacingAdd = 0.0f;
    private float maxTextSize;
    private TextFitCheck fitCheck;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new TextPaint(getPaint());
        // Captured once from the layout, so later shrinking never lowers the upper bound of the
        // search.
        maxTextSize = getTextSize();
        // Assigned last because TextView's constructor can already fire onTextChanged; until then
        // fitText sees null and returns.
        fitCheck = new TextFitter(this);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fitText();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fitText();
    }

    /**
     * Searches the sizes between MIN_TEXT_SIZE and the layout's size by halves. Before the view
     * has a size, or while the constructor runs, nothing is measured.
     */
    private void fitText() {
        if (fitCheck == null)
            return;
        widthLimit = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Skips measuring until layout has given the view a positive inner width and height.
        if (widthLimit <= 0 || height <= 0)
            return;
        RectF available = new RectF(0, 0, widthLimit, height);
        int low = MIN_TEXT_SIZE;
        int high = (int) maxTextSize;
        int best = low;
        while (low <= high) {
            // Unsigned shift keeps the midpoint correct even if low + high overflows an int.
            int size = (low + high) >>> 1;
            // A negative result means the size fits. Example with maxTextSize 20 where 15 is the
            // largest fit: sizes 14 (fits), 17 (no), 15 (fits), 16 (no) are tried, then best is
            // 15.
            if (fitCheck.checkFit(size, available) < 0) {
                best = size;
                low = size + 1;
            } else
                high = size - 1;
        }
        // Calls super.setTextSize directly, with the result in pixels to match maxTextSize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
    }
}

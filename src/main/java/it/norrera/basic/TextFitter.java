/*
 * Measures the owning view's text at a trial size and compares it with the available space,
 * returning -1 when it fits and 1 when it does not. It writes the trial size into the view's
 * shared paint and the measured extent into the view's textRect, so those fields reflect the last
 * size tried.
 */
package it.norrera.basic;

import android.graphics.RectF;
import android.text.StaticLayout;

final class TextFitter implements TextFitCheck {
    final AutoResizeTextView view;

    TextFitter(AutoResizeTextView view) {
        this.view = view;
    }

    @Override
    public final int checkFit(int textSize, RectF availableSpace) {
        this.view.paint.setTextSize(textSize);
        String text = this.view.getText().toString();
        // A single line is measured as font spacing high and text advance wide, with no wrapping.
        if (this.view.getMaxLines() == 1) {
            this.view.textRect.bottom = this.view.paint.getFontSpacing();
            this.view.textRect.right = this.view.paint.measureText(text);
        } else {
            StaticLayout layout = new StaticLayout(text, this.view.paint, this.view.widthLimit,
                    android.text.Layout.Alignment.ALIGN_NORMAL, this.view.spacingMult, this.view.spacingAdd, true);
            // Wrapping into more lines than maxLines fails at once; a maxLines of -1 skips this
            // check.
            if (this.view.getMaxLines() != -1
                    && layout.getLineCount() > this.view.getMaxLines())
                return 1;
            this.view.textRect.bottom = layout.getHeight();
            int maxWidth = -1;
            // The widest wrapped line sets the width, truncated to int.
            for (int line = 0; line < layout.getLineCount(); line++)
                if (maxWidth < layout.getLineWidth(line))
                    maxWidth = (int) layout.getLineWidth(line);

            this.view.textRect.right = maxWidth;
        }
        // Placing the rect at 0,0 makes contains test the measured width and height against
        // availableSpace from the origin.
        this.view.textRect.offsetTo(0.0F, 0.0F);
        if (availableSpace.contains(this.view.textRect))
            return -1;
        else
            return 1;
    }
}

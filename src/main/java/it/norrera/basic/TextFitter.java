package it.norrera.basic;

import android.graphics.RectF;
import android.text.StaticLayout;

/**
 * Measures the view's text at a trial size. Returns -1 when it fits the given rect and 1 when it
 * does not.
 */
final class TextFitter implements TextFitCheck {
    final AutoResizeTextView view;

    TextFitter(AutoResizeTextView view) {
        this.view = view;
    }

    @Override
    public final int checkFit(int i, RectF rectf) {
        // This changes the view's paint, so the last size tried stays set.
        this.view.paint.setTextSize(i);
        String s = this.view.getText().toString();
        boolean flag;
        if (this.view.getMaxLines() == 1)
            flag = true;
        else
            flag = false;
        // A single line is one font spacing high and its full unwrapped width wide.
        if (flag) {
            this.view.textRect.bottom = this.view.paint.getFontSpacing();
            this.view.textRect.right = this.view.paint.measureText(s);
        } else {
            StaticLayout staticlayout = new StaticLayout(s, this.view.paint, this.view.widthLimit,
                    android.text.Layout.Alignment.ALIGN_NORMAL, this.view.spacingMult, this.view.spacingAdd, true);
            // Too many lines counts as a miss before any size check. A max of -1 means no limit.
            if (this.view.getMaxLines() != -1
                    && staticlayout.getLineCount() > this.view.getMaxLines())
                return 1;
            this.view.textRect.bottom = staticlayout.getHeight();
            // The width is the widest wrapped line, truncated to int.
            int j = -1;
            for (int k = 0; k < staticlayout.getLineCount(); k++)
                if (j < staticlayout.getLineWidth(k))
                    j = (int) staticlayout.getLineWidth(k);

            this.view.textRect.right = j;
        }
        this.view.textRect.offsetTo(0.0F, 0.0F);
        if (rectf.contains(this.view.textRect))
            return -1;
        else
            return 1;
    }
}

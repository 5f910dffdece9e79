package it.norrera.basic;

import android.graphics.RectF;

/**
 * Implementations report whether text at textSize fits rectAvailableSpace.
 */
interface TextFitCheck {
    int checkFit(int textSize, RectF rectAvailableSpace);
}

/*
 * Names the icon resources the basic classes use for the launcher, favourite and note states.
 */
package it.norrera.basic;

/**
 * Icons of the basic classes.
 */
public final class Drawables {
    public static final int appIcon = R.drawable.ic_launcher;
    /**
     * The off-state favourite icon uses the contrasted star resource.
     */
    public static final int ic_favorite_off = R.drawable.star_off_contrasted;
    public static final int ic_favorite_on = R.drawable.star_on;
    public static final int ic_note_off = R.drawable.ic_note_off;
    public static final int ic_note_on = R.drawable.ic_note_on;
}

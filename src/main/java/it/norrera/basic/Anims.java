/*
 * Gives the basic classes' fragment and dialog transitions names that each point at a slide or
 * no-op animation resource. Several names share one resource, so changing one resource changes
 * every transition that uses it.
 */
package it.norrera.basic;

/**
 * Fragment and dialog animations of the basic classes.
 */
public final class Anims {
    /**
     * Backward moves use the same pair as formulario_in/out and slide_in/out, and forward moves
     * the same pair as enterAnim/exitAnim and preferiti.
     */
    public static final int back_in = R.anim.slide_in_left;
    public static final int back_out = R.anim.slide_out_right;
    public static final int enterAnim = R.anim.slide_in_right;
    public static final int exitAnim = R.anim.slide_out_left;
    public static final int formulario_in = R.anim.slide_in_left;
    public static final int formulario_out = R.anim.slide_out_right;
    public static final int forward_in = R.anim.slide_in_right;
    public static final int forward_out = R.anim.slide_out_left;
    public static final int preferiti_in = R.anim.slide_in_right;
    public static final int preferiti_out = R.anim.slide_out_left;
    /**
     * remove and stay share the noanim resource.
     */
    public static final int remove = R.anim.noanim;
    public static final int slide_in = R.anim.slide_in_left;
    public static final int slide_out = R.anim.slide_out_right;
    public static final int stay = R.anim.noanim;
}

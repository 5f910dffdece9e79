/*
 * Maps the transition names the commons classes use to slide or no-op animation resources. Some
 * pairs differ from the basic Anims of the same idea.
 */
package it.norrera.imatematica_commons;

import it.norrera.basic.R;

/**
 * Fragment animations of the commons classes.
 */
public final class AnimRes {
	public static final int defaultEnter = R.anim.slide_in_up;
	public static final int defaultExit = R.anim.slide_out_down;
	public static final int formularioIn = R.anim.slide_in_left;
	/**
	 * Exits to the left, while basic's formulario_out uses slide_out_right.
	 */
	public static final int formularioOut = R.anim.slide_out_left;
	public static final int utilityListIn = R.anim.slide_in_right;
	public static final int utilityListOut = R.anim.slide_out_right;
	public static final int utilityToContentEnter = R.anim.slide_in_left;
	public static final int utilityToContentExit = R.anim.slide_out_right;
	/**
	 * Uses noanim.
	 */
	public static final int utilityTransition = R.anim.noanim;
	public static final int wikiToContentEnter = R.anim.slide_in_left;
	public static final int wikiToContentExit = R.anim.slide_out_right;
}

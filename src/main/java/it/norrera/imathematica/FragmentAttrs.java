/*
 * Names the attribute array of the max-width linear layout.
 */
package it.norrera.imathematica;

/**
 * Layout attributes of this package's views.
 */
public final class FragmentAttrs {
    public static final int[] maxWidthAttrs = R.styleable.MaxWidthLinearLayout;
}

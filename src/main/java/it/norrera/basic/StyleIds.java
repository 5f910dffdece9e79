/*
 * Exposes the addprefnote menu resource id under the name navBarMenu.
 */
package it.norrera.basic;

public final class StyleIds {
    public static final int navBarMenu = R.menu.addprefnote;
}

package it.norrera.basic;

/**
 * Declares no methods.
 */
public interface MenuDismissListener {
}

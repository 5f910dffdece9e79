package it.norrera.basic;

/**
 * Declares no methods; OverflowMenu only holds one by type.
 */
public interface MenuDismissListener {
}

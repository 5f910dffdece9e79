/*
 * Declares no fields or methods of its own.
 */
package it.norrera.basic;

public final class EmptyPlaceholder {
}

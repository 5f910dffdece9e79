/*
 * Declares an empty final class with no fields or methods.
 */
package it.norrera.imatematica_commons;

public final class EmptyMarker {
}

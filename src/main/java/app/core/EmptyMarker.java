/*
 * Declares a class with no fields or methods, so its instances carry only their type.
 */
package app.core;

public class EmptyMarker {
}

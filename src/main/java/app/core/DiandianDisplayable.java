/*
 * Declares a contract exposing an active flag and a label.
 */
package app.core;

public interface DiandianDisplayable {
    boolean isActive();
    String getLabel();
}

/*
 * Empty final class in package app.core that declares no members at all.
 */
package app.core;

public final class Constants2 {}

/*
 * Event type with no fields; its arrival is the whole signal.
 */
package app.core;

public class KsSyncEvent {
}

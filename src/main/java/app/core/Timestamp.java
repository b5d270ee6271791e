/*
 * Holds one long timestamp in a public field set by the constructor.
 */
package app.core;

public class Timestamp {
    public long timestamp;
    public Timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

/*
 * Pairs a name with a long timestamp in public fields set by the constructor.
 */
package app.core;

public class NamedTimestamp {
    public String name;
    public long timestamp;
    public NamedTimestamp(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}

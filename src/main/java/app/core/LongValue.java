/*
 * Abstract base that gives each subclass one public long field named value.
 */
package app.core;

public abstract class LongValue {
    public long value;
}

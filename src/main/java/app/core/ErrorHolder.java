/*
 * Carries a single Throwable in a public, mutable field for passing along.
 */
package app.core;

public class ErrorHolder {

    public Throwable error;

    public ErrorHolder(Throwable t) {
        this.error = t;
    }

}

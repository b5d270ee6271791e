/*
 * Declares no fields or behavior, only a public no-argument constructor.
 */
package app.core;

public class EmptyStub {
    public EmptyStub() {}

}

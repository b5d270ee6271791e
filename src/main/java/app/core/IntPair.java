/*
 * Mutable pair of ints with public fields, set by the constructor.
 */
package app.core;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}

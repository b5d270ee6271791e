/*
 * Holds three public, mutable CharSequence values that the constructor sets together.
 */
package app.core;

public class TextTriple {

    public CharSequence first;
    public CharSequence second;
    public CharSequence third;

    public TextTriple(CharSequence first, CharSequence second, CharSequence third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

}

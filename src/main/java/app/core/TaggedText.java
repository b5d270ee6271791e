/*
 * Pairs an integer id with a text tag; the constructor sets both, replacing the field defaults.
 */
package app.core;

public class TaggedText {

    public int id = defaultValue;

    public String text = "";

    public static int count = 1;

    private static int defaultValue;

    public TaggedText(int resId, String tag) {
        this.id = resId;
        this.text = tag;
    }
}

/*
 * Holds one string, set at construction and never changed, since there is no setter.
 */
package app.core;

public class TextHolder2 {

    private String text;

    public TextHolder2(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

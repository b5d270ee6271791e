/*
 * Mutable holder for one String, exposed through the public text field.
 */
package app.core;

/**
 * String Wrapper
 */
public class TextWrapper {
    public String text;

    public TextWrapper(String text) {
        this.text = text;
    }
}

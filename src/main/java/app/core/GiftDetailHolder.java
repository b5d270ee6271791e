/*
 * Wraps a single GiftKey in a public, mutable field.
 */
package app.core;

public class GiftDetailHolder {

    public GiftKey detail;

    public GiftDetailHolder(GiftKey detail) {
        this.detail = detail;
    }
}

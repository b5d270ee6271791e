/*
 * Holds one mutable string name set by the constructor; marked deprecated.
 */
package app.core;

@Deprecated
public class NamedString {
    public String name;
    public NamedString(String name) {
        this.name = name;
    }
}

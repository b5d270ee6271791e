/*
 * A PayItem that holds a channel name and reports both its type and its category as the constant
 * 2.
 */
package app.core;

public class PayChannel extends PayItem {

    private String name;

    public PayChannel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getCategory() {
        return 2;
    }
}

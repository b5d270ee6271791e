/*
 * Pairs an int id with a name. The constructor's id overwrites the initializer's value, and
 * defaultType is a shared, mutable 1.
 */
package com.kwai.sogame.subbus.chat.event;

public class ChatIdentity {
    private static int nextId;

    public int id = nextId;
    public String name = "";

    public static int defaultType = 1;

    public ChatIdentity(int id, String name) {
        this.id = id;
        this.name = name;
    }
}

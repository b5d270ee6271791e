/*
 * Pairs a name with a map of GiftInfo keyed by string; the map is stored as given, not copied, so
 * later changes to it are seen through this object.
 */
package app.core;

import java.util.HashMap;

public class GiftGroup {

    public HashMap<String, GiftInfo> gifts;
    public String name;

    public GiftGroup(HashMap<String, GiftInfo> gifts, String name) {
        this.gifts = gifts;
        this.name = name;
    }
}

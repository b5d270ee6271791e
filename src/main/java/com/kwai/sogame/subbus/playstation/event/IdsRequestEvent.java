/*
 * Keeps a string array in a public field that Gson maps to the key ids. The array is stored as
 * given, not copied.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class IdsRequestEvent {
    @SerializedName("ids")
    public String[] ids;

    public IdsRequestEvent(String[] ids){
        this.ids = ids;
    }
}

/*
 * Collects per-user volumes into an array whose size is fixed at construction. addUser fills the
 * slots in order and ignores calls once the array is full, and unfilled slots stay null.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class PSGameVolumeEvent {

    @SerializedName("users")
    private VolumeEntry[] users;
    /**
     * Count of filled slots and index of the next free one.
     */
    private int filled = 0;

    public PSGameVolumeEvent(int userCount) {
        users = new VolumeEntry[userCount];
    }

    public void addUser(String uid, float volume) {
        // Example: with userCount 2, the third addUser call returns here and its entry is dropped.
        if (users == null || filled >= users.length) {
            return;
        }
        users[filled] = new VolumeEntry(uid, volume);
        filled += 1;
    }

    /**
     * One uid and volume pair, serialized under the keys uid and volume.
     */
    public static class VolumeEntry {
        @SerializedName("uid")
        public String uid;
        @SerializedName("volume")
        public float volume;

        public VolumeEntry(String uid, float volume) {
            this.uid = uid;
            this.volume = volume;
        }
    }
}

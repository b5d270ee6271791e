/*
 * Pairs a timestamp with a visibility flag; the constructor sets both public fields.
 */
package com.kwai.sogame.subbus.glory.model;

public class UserGloryState {
    public long timestamp;

    /**
     * 是否显示
     */
    public boolean isVisible;

    public UserGloryState(long t, boolean v) {
        timestamp = t;
        isVisible = v;
    }
}

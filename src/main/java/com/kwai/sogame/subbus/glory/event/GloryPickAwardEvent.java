/*
 * Event describing one award: its id, type code, count and game id, with predicates mapping type
 * codes to award kinds.
 */
package com.kwai.sogame.subbus.glory.event;

public class GloryPickAwardEvent {
    public String id;
    public int type;
    public int cnt;

    public String gameId;

    public GloryPickAwardEvent(String id, int type, int cnt, String gameId) {
        this.id = id;
        this.type = type;
        this.cnt = cnt;
        this.gameId = gameId;
    }

    /**
     * For codes 1 to 5 exactly one predicate is true; any other code makes all five false.
     */
    public boolean isCoin() {
        return type == 1;
    }

    public boolean isSkin() {
        return  type == 2;
    }

    public boolean isMedal() {
        return type == 3;
    }

    public boolean isFrame() {
        return type == 4;
    }

    public boolean isLoadingImage() {
        return type == 5;
    }
}

package com.kwai.sogame.subbus.liveanswer.event;

/**
 * The player's revive cards changed.
 */
public class LiveReviveEvent {

    private final ReviveInfo reviveInfo;

    public LiveReviveEvent(ReviveInfo reviveInfo) {
        this.reviveInfo = reviveInfo;
    }

    public ReviveInfo getReviveInfo() {
        return reviveInfo;
    }

    /**
     * How many revive cards the player holds and whether one may be used now.
     */
    public static class ReviveInfo {

        private final int count;

        private final boolean canRevive;

        public ReviveInfo(int count, boolean canRevive) {
            this.count = count;
            this.canRevive = canRevive;
        }

        public int getCount() {
            return count;
        }

        public boolean canRevive() {
            return canRevive;
        }
    }
}

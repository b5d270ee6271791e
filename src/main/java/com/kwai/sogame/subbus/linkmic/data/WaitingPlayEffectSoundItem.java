/*
 * Plain holder for an effect sound waiting to play: its sound model, a creation time and a played
 * position, each set and read by callers with no logic here.
 */
package com.kwai.sogame.subbus.linkmic.data;

public class WaitingPlayEffectSoundItem {

    private EffectSoundModel effectSoundModel;

    private long createTime;

    private int hasPlayPosition;

    public EffectSoundModel getEffectSoundModel() {
        return effectSoundModel;
    }

    public void setEffectSoundModel(EffectSoundModel effectSoundModel) {
        this.effectSoundModel = effectSoundModel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getHasPlayPosition() {
        return hasPlayPosition;
    }

    public void setHasPlayPosition(int hasPlayPosition) {
        this.hasPlayPosition = hasPlayPosition;
    }
}

package com.kwai.sogame.subbus.linkmic.data;

/**
 * Base of the pushed invites: a mic model that also travels through the link-mic state machine as
 * an event. The push names its engine medieEngineType; getMicMediaEngine reads it.
 */
public abstract class InviteModelBase extends BaseMicModel {

    protected int medieEngineType;

    @Override
    public int getMicMediaEngine() {
        return medieEngineType;
    }
}

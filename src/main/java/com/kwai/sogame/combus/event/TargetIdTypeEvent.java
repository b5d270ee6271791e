/*
 * Carries a target id and target type in two public, mutable fields.
 */
package com.kwai.sogame.combus.event;

/**
 * target id事件
 *
 */
public class TargetIdTypeEvent {

    public long targetId;
    public int targetType;

    public TargetIdTypeEvent(long targetId, int targetType) {
        this.targetId = targetId;
        this.targetType = targetType;
    }
}

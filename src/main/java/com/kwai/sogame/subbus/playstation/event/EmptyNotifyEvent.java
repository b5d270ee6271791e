/*
 * Subclasses SequenceRelationInfo and adds no members, inheriting its state and methods unchanged.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SequenceRelationInfo;

public class EmptyNotifyEvent extends SequenceRelationInfo {
}

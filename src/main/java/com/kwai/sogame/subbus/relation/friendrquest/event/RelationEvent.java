/*
 * An empty class, with no fields or methods.
 */
package com.kwai.sogame.subbus.relation.friendrquest.event;

public class RelationEvent {

}

/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.kwai.sogame.combus.relation;

public class RelationPlaceholder {
}

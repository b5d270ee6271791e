/*
 * Presents the element an AE2PropertyGroupMap iterator is currently on as a standard Map.Entry.
 * Key reads, value reads and writes all go through that iterator, not through a stored copy of the
 * key and value.
 */
package com.kwai.FaceMagic.AE2;

import java.util.Map;

class PropertyGroupMapEntry implements Map.Entry<Integer, AE2PropertyGroup> {
    final AE2PropertyGroupMap map;
    /**
     * This stays null until an iterator is bound, so every accessor below needs a bound iterator
     * first.
     */
    private AE2PropertyGroupMap.Iterator iterator;

    PropertyGroupMapEntry(AE2PropertyGroupMap map) {
        this.map = map;
    }

    @Override
    public Integer getKey() {
        return this.currentKey();
    }

    @Override
    public AE2PropertyGroup getValue() {
        return this.currentGroup();
    }

    @Override
    public AE2PropertyGroup setValue(AE2PropertyGroup object) {
        return this.replaceGroup(object);
    }

    // Points this entry at the iterator's current element.
    private Map.Entry<Integer, AE2PropertyGroup> bindIterator(AE2PropertyGroupMap.Iterator iterator) {
        this.iterator = iterator;
        return this;
    }

    public Integer currentKey() {
        return this.iterator.getKey();
    }

    public AE2PropertyGroup currentGroup() {
        return this.iterator.getValue();
    }

    public AE2PropertyGroup replaceGroup(AE2PropertyGroup value) {
        // The previous group is read before setValue so it can be returned, as Map.Entry.setValue
        // requires.
        AE2PropertyGroup old = this.iterator.getValue();
        this.iterator.setValue(value);
        return old;
    }
}

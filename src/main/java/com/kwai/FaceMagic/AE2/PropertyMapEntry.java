/*
 * Adapts the current position of an AE2PropertyMap iterator to the Map.Entry interface. Each
 * getter and setter forwards to that iterator, so the entry follows the iterator rather than
 * holding its own key or value.
 */
package com.kwai.FaceMagic.AE2;

import java.util.Map;

class PropertyMapEntry implements Map.Entry<Integer, AE2Property> {
    final AE2PropertyMap map;
    /**
     * This is null until bound, and the accessors depend on it being set.
     */
    private AE2PropertyMap.Iterator iterator;

    PropertyMapEntry(AE2PropertyMap map) {
        this.map = map;
    }

    @Override
    public Integer getKey() {
        return this.currentKey();
    }

    @Override
    public AE2Property getValue() {
        return this.currentProperty();
    }

    @Override
    public AE2Property setValue(AE2Property object) {
        return this.replaceProperty(object);
    }

    // Points this entry at the iterator's current element.
    private Map.Entry<Integer, AE2Property> bindIterator(AE2PropertyMap.Iterator iterator) {
        this.iterator = iterator;
        return this;
    }

    public Integer currentKey() {
        return this.iterator.getKey();
    }

    public AE2Property currentProperty() {
        return this.iterator.getValue();
    }

    public AE2Property replaceProperty(AE2Property value) {
        // The old property is fetched before it is overwritten so the caller gets back the
        // replaced value.
        AE2Property old = this.iterator.getValue();
        this.iterator.setValue(value);
        return old;
    }
}

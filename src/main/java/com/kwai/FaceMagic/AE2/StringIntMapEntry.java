/*
 * Wraps an AE2StringIntMap iterator as a Map.Entry of String to Integer. The key and value are
 * read live from the iterator, and writes go back through its setValue.
 */
package com.kwai.FaceMagic.AE2;

import java.util.Map;

class StringIntMapEntry implements Map.Entry<String, Integer> {
    final AE2StringIntMap map;
    /**
     * This has no value until it is bound, so call the accessors only after binding.
     */
    private AE2StringIntMap.Iterator iterator;

    StringIntMapEntry(AE2StringIntMap map) {
        this.map = map;
    }

    @Override
    public String getKey() {
        return this.currentKey();
    }

    @Override
    public Integer getValue() {
        return this.currentValue();
    }

    @Override
    public Integer setValue(Integer object) {
        return this.replaceValue(object);
    }

    // Points this entry at the iterator's current element.
    private Map.Entry<String, Integer> bindIterator(AE2StringIntMap.Iterator iterator) {
        this.iterator = iterator;
        return this;
    }

    public String currentKey() {
        return this.iterator.getKey();
    }

    public Integer currentValue() {
        return this.iterator.getValue();
    }

    public Integer replaceValue(Integer value) {
        // The prior value is captured first so it can be returned after the iterator stores the
        // new one.
        Integer old = this.iterator.getValue();
        this.iterator.setValue(value);
        return old;
    }
}

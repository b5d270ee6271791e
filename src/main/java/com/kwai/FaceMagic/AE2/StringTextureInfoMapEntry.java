/*
 * Turns the current element of an AE2StringTextureInfoMap iterator into a Map.Entry of String to
 * AE2TextureInfo. Every read and write is forwarded to that iterator, so the entry reflects
 * wherever the iterator now points.
 */
package com.kwai.FaceMagic.AE2;

import java.util.Map;

class StringTextureInfoMapEntry implements Map.Entry<String, AE2TextureInfo> {
    final AE2StringTextureInfoMap map;
    /**
     * This is null until an iterator is bound, and each accessor dereferences it.
     */
    private AE2StringTextureInfoMap.Iterator iterator;

    StringTextureInfoMapEntry(AE2StringTextureInfoMap map) {
        this.map = map;
    }

    @Override
    public String getKey() {
        return this.currentKey();
    }

    @Override
    public AE2TextureInfo getValue() {
        return this.currentInfo();
    }

    @Override
    public AE2TextureInfo setValue(AE2TextureInfo object) {
        return this.replaceInfo(object);
    }

    // Points this entry at the iterator's current element.
    private Map.Entry<String, AE2TextureInfo> bindIterator(AE2StringTextureInfoMap.Iterator iterator) {
        this.iterator = iterator;
        return this;
    }

    public String currentKey() {
        return this.iterator.getKey();
    }

    public AE2TextureInfo currentInfo() {
        return this.iterator.getValue();
    }

    public AE2TextureInfo replaceInfo(AE2TextureInfo value) {
        // The existing info is read before replacement so the Map.Entry.setValue contract of
        // returning the old value holds.
        AE2TextureInfo old = this.iterator.getValue();
        this.iterator.setValue(value);
        return old;
    }
}

package com.kwai.sogame.combus.videoprocess.manager;

import com.google.gson.reflect.TypeToken;
import com.kwai.sogame.combus.videoprocess.model.FilterItem;

import java.util.List;

/**
 * Gson reads List<FilterItem> from this subclass's generic superclass to build the filter list.
 */
class FilterListType extends TypeToken<List<FilterItem>> {
    final FilterManager owner;

    FilterListType(FilterManager manager) {
        super();
        this.owner = manager;
    }
}

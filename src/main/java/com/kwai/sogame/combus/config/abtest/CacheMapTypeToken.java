/*
 * Subclassing TypeToken captures Map<String, String> as a runtime Type that Gson uses when the
 * cache is read from storage.
 */
package com.kwai.sogame.combus.config.abtest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class CacheMapTypeToken extends TypeToken<Map<String, String>> {

    final AbtestConfigCache owner;

    CacheMapTypeToken(AbtestConfigCache owner) {
        this.owner = owner;
    }
}

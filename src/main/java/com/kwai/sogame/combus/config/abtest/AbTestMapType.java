/*
 * Gson type token for Map<String, String>, used to read the stored A/B config JSON.
 */
package com.kwai.sogame.combus.config.abtest;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class AbTestMapType extends TypeToken<Map<String, String>> {
    final AbTestManager manager;

    AbTestMapType(AbTestManager manager) {
        this.manager = manager;
    }
}

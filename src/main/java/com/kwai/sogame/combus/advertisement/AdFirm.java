/*
 * Models an ad vendor by name, with its ad ids grouped per scene key. It answers lookups for one
 * scene or for all scenes merged.
 */
package com.kwai.sogame.combus.advertisement;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdFirm {
    private String name;
    private Map<String, List<String>> sceneIds;  //sceneKey => ids

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSceneIds(Map<String, List<String>> sceneIds) {
        this.sceneIds = sceneIds;
    }

    public List<String> getIdsForScene(String sceneKey) {
        // A null map, an empty key or a key with no entry all return null.
        if (sceneIds != null && !TextUtils.isEmpty(sceneKey)) {
            return sceneIds.get(sceneKey);
        }
        return null;
    }

    public List<String> getAllIds(){
        List<String> res = null;
        if(sceneIds != null){
            // Concatenates every scene's list in map iteration order and keeps duplicates:
            // {a:[1,2], b:[2]} gives [1,2,2] when a comes first. Returns null, not an empty list,
            // when no map was set.
            res = new ArrayList<>();
            for(List<String> ids : sceneIds.values()){
                res.addAll(ids);
            }
        }
        return res;
    }
}

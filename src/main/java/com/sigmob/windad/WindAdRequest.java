/*
 * Holds the placement id, user id and extra options for one ad load or show call.
 */
package com.sigmob.windad;

import java.util.HashMap;
import java.util.Map;

public class WindAdRequest {

    /**
     * Defaults are empty strings and an empty map; the constructor and setters store whatever they
     * are given, null included.
     */
    private String placementId = "";
    private String userId = "";
    private Map<String, Object> options = new HashMap<>();

     public WindAdRequest(){}

     public  WindAdRequest(String placementId, String userId, Map<String,Object> options){
         this.placementId = placementId;
         this.userId = userId;
         this.options = options;
     }

    /**
     * Returns the stored map itself, so changes made through it reach this request.
     */
    public Map<String, Object> getOptions() {
        return options;
    }

    public String getPlacementId()
    {
        return placementId;
    }



    public String getUserId() {
        return userId;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

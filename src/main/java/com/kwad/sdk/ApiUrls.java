/*
 * Chooses the ad request and log endpoints from the environment held by KsAdSDK. It reads the
 * environment on every call, so a later setEnv affects the next URL built.
 */
package com.kwad.sdk;

public class ApiUrls {
    public static String getApiUrl(){
        KsAdSDK.EnvConfig env = KsAdSDK.getEnv();
        // A null environment falls back to the production endpoint, the same one used for Official
        // and default.
        if (env == null) {
            return "https://api.adplatform.example/rest/e/v1/open/univ";
        }
        switch (env) {
            case ZHG:
                return "https://api.partner.example/ad_server/rest/e/v1/open/univ";
            case DEBUG:
                return "https://test.adplatform.example/rest/e/v1/open/univ";
            case Official:
            default:
                return "https://api.adplatform.example/rest/e/v1/open/univ";
        }
    }

    public static String getLogUrl(){
        KsAdSDK.EnvConfig env = KsAdSDK.getEnv();
        if (env == null) {
            return "https://api.adplatform.example/rest/e/v1/open/log";
        }
        switch (env) {
            case ZHG:
                return "https://api.partner.example/ad_server/rest/e/v1/open/log";
            case DEBUG:
                return "https://test.adplatform.example/rest/e/v1/open/log";
            case Official:
            default:
                return "https://api.adplatform.example/rest/e/v1/open/log";
        }
    }

    /**
     * Public, static and not final, so any code can reassign it.
     */
    public static String apiVersion="1.0";
}

/*
 * Kinds of tracking event: a plain URL or a quartile progress event.
 */
package com.sigmob.sdk.videoAd;

public enum  TrackingType {    TRACKING_URL,   QUARTILE_EVENT }

/*
 * Carries no data; its type alone signals the request.
 */
package com.kwai.sogame.subbus.travel.event;

public class GetProvinceEvent {
}

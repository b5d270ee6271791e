/*
 * Empty class with no fields or methods; its instances carry nothing beyond their type.
 */
package com.kwai.sogame.combus.promotion.event;

public class PromotionsChangeEvent {
}

package com.kwai.sogame.subbus.feed.ui;

/**
 * Holds the TipType annotation only; it has no members.
 */
public class TipViewHelper$Type {}

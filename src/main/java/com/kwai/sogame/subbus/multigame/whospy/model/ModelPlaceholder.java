/*
 * Declares an empty class with no fields or methods.
 */
package com.kwai.sogame.subbus.multigame.whospy.model;

public class ModelPlaceholder {



}

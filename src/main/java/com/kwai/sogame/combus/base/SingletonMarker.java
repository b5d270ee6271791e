package com.kwai.sogame.combus.base;

import com.kwai.chat.components.appbiz.annotation.AnnotationSingleton;

/**
 * Carries only the singleton annotation, so subclasses are marked by inheritance.
 */
@AnnotationSingleton
/**
 * A class which indicates this class is singleton
 **/
public abstract class SingletonMarker {
}

/*
 * Runtime-retained marker annotation for fields; it declares no elements, so presence alone
 * matters.
 */
package com.kwai.ksvideorendersdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DoNotExpose {

}

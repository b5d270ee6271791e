package com.smile.gifshow.annotation.provider.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ProviderModule:
 * <p>
 * use - {@link ProviderModule} to be a module of Provider
 * use - {@link Provider} to inject a specific instance singleton to class
 * <p>
 * use - {@link Named} to be global named provider, like {@link android.content.Context}
 * use - {@link Provider} to inject instance singleton to class
 **/
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface ProviderModule {
}

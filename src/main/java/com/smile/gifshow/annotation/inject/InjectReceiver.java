/*
 * Contract for an object that receives injected objects, can be reset, and collects providers.
 */
package com.smile.gifshow.annotation.inject;

import javax.annotation.Nonnull;

public interface InjectReceiver {

    boolean available();

    void inject(Object... objects);

    void reset();

    void addToProviders(@Nonnull Object provider);
}

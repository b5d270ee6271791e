/*
 * Supplies an Rx transformer that binds streams to a lifecycle.
 */
package app.core;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 提供与生命周期绑定的 transformer.
 */
public interface LifecycleProvider {

    LifecycleTransformer getLifecycle();
}

/*
 * Declares a lifecycle-aware view type that adds no methods of its own.
 */
package app.core;

public interface KtvListView extends LifecycleView {
}

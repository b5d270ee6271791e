/*
 * Declares a lifecycle-aware view interface that adds nothing beyond LifecycleView.
 */
package app.core;

public interface PlaylistView extends LifecycleView {

}

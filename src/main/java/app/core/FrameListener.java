/*
 * Per-frame start and end hooks that subclasses override; both do nothing by default.
 */
package app.core;

public abstract class FrameListener {

    public void onStart(Frame frame) {
    }


    public void onEnd(Frame frame) {
    }
}

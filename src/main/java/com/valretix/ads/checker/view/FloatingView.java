package com.valretix.ads.checker.view;

/**
 * Overlay driven by ActivityWatcher. By default show, hide and detach do nothing.
 */
abstract public class FloatingView {
    abstract public boolean isShowing();

    public void show() {
    }

    public void hide() {
    }

    public void detach() {
    }

    /**
     * @return True if this view is not shown or hidden automatically
     * when an activity resumes.
     */
    public boolean isPersistent() {
        return false;
    }
}

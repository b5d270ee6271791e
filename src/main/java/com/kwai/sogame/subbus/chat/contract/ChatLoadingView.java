package com.kwai.sogame.subbus.chat.contract;

public interface ChatLoadingView {
    /**
     * The only callback; the view reloads itself.
     */
    void refresh();

    /** Stops the loading: the action it showed for was called off. */
    void cancel();
}

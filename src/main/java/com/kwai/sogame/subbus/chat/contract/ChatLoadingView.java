package com.kwai.sogame.subbus.chat.contract;

public interface ChatLoadingView {
    /**
     * The only callback; the view reloads itself.
     */
    void refresh();
}

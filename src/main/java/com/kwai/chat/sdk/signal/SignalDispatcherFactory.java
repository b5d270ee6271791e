/*
 * The create hook that BizDispatcher uses for KwaiSignalDispatcher.get; it returns a new
 * dispatcher for the given sub-business name.
 */
package com.kwai.chat.sdk.signal;

final class SignalDispatcherFactory extends BizDispatcher {

    @Override
    protected Object create(String subBiz) {
        return createDispatcher(subBiz);
    }

    protected KwaiSignalDispatcher createDispatcher(String subBiz) {
        return new KwaiSignalDispatcher(subBiz);
    }
}

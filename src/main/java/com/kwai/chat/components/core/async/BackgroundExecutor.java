package com.kwai.chat.components.core.async;

/**
 * Another name of {@link com.kwai.chat.components.base.async.BackgroundExecutor}.
 */
public class BackgroundExecutor extends com.kwai.chat.components.base.async.BackgroundExecutor {
}

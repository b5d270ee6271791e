package app.core;

/**
 * The pools now stand in {@link com.kwai.chat.components.clogic.async.ThreadPools}; this name is
 * kept for its callers here.
 */
public class ThreadPoolManager extends com.kwai.chat.components.clogic.async.ThreadPools {
}

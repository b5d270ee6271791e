package com.kwai.sogame.combus.config.client;

/**
 * One part of the client configuration that the server sends as JSON; ClientConfigManager keeps
 * it and hands each new content to parse.
 */
public abstract class ClientConfigItem {

    /** The "version" of the content last parsed. */
    protected int version;

    protected abstract void parse(String json);

    /**
     * Rule type used when a resource has no rule of its own.
     */
    protected int getDefaultKey() {
        return -1;
    }

    public int getVersion() {
        return version;
    }
}

package com.kuaishou.android.security.adapter.common;

/**
 * Stand-in for the security SDK's RPC key bean: the key used to encrypt one request and its reply.
 */
public class ClientRpcPack {
    private byte[] key;

    public ClientRpcPack() {
    }

    public ClientRpcPack(byte[] key) {
        this.key = key;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }
}

package com.kuaishou.android.security;

import android.content.Context;

import com.kuaishou.android.security.adapter.common.ClientRpcPack;
import com.kuaishou.android.security.ku.KSException;

/**
 * Stand-in for the security SDK's native RPC cipher: AES-GCM under a key derived from the key held
 * by the ClientRpcPack. The flag argument of the native calls is accepted and not used.
 */
final class RpcCrypto {
    private static RpcCrypto instance;

    static synchronized RpcCrypto getInstance(Context context) {
        if (instance == null) {
            instance = new RpcCrypto();
        }
        return instance;
    }

    private static byte[] key(ClientRpcPack pack) throws KSException {
        if (pack.getKey() == null) {
            throw new KSException("ClientRpcPack has no key", 10006);
        }
        return SecurityCiphers.deriveKey(new String(pack.getKey(), java.nio.charset.Charset.forName("ISO-8859-1")));
    }

    byte[] encrypt(byte[] data, ClientRpcPack pack, boolean flag) throws KSException {
        return SecurityCiphers.seal(key(pack), data);
    }

    byte[] decrypt(byte[] data, ClientRpcPack pack, boolean flag) throws KSException {
        return SecurityCiphers.open(key(pack), data);
    }
}

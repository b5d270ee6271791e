package com.kuaishou.android.security;

import android.content.Context;

import com.kuaishou.android.security.ku.KSException;

/**
 * Stand-in for the security SDK's native cipher: AES-GCM under a key derived from the app key and
 * the wb key that KSecurity was initialized with. The output is the 12-byte IV followed by the
 * sealed data. The flag argument of the native calls is accepted and not used.
 */
final class AtlasCrypto {
    private static AtlasCrypto instance;

    static synchronized AtlasCrypto getInstance(Context context) {
        if (instance == null) {
            instance = new AtlasCrypto();
        }
        return instance;
    }

    private byte[] key() {
        return SecurityCiphers.deriveKey(KSecurity.getAPPKEY() + ":" + KSecurity.getWBKEY());
    }

    byte[] atlasEncrypt(byte[] input, boolean flag) throws KSException {
        return SecurityCiphers.seal(key(), input);
    }

    byte[] atlasDecrypt(byte[] input, boolean flag) throws KSException {
        return SecurityCiphers.open(key(), input);
    }

    byte[] atlasEncryptInner(byte[] input, boolean flag, boolean inner) throws KSException {
        return SecurityCiphers.seal(key(), input);
    }

    byte[] atlasDecryptInner(byte[] input, boolean flag, boolean inner) throws KSException {
        return SecurityCiphers.open(key(), input);
    }

    byte[] uEncrypt(byte[] input, boolean flag) throws KSException {
        return SecurityCiphers.seal(key(), input);
    }

    byte[] uDecrypt(byte[] input, boolean flag) throws KSException {
        return SecurityCiphers.open(key(), input);
    }
}

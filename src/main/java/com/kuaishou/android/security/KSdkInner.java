/*
 * Static entry points for signing, atlas encryption and decryption, and reading a security value.
 * Unlike the matching KSecurity methods, they never check isInitialize before calling the helpers.
 * Each call gets a helper instance built from the context KSecurity currently holds, which is null
 * if setkContext was never called. Each call is timed between PerfTracker.begin and
 * PerfTracker.end under its own SDK-prefixed function tag.
 */
package com.kuaishou.android.security;

import com.kuaishou.android.security.ku.KSException;

public class KSdkInner
{
  /**
   * Holds the same string that KSecurity.initWithContext uses as its report key.
   */
  public static final String REPORT_KEY = "kwsecurity_custom_key_01";

  public static final String REPORT_TAG = "kwsecurity";

  /**
   * sdk simple single sign
   * @param data data
   * @return sign info
   * @throws KSException KSException
   */
  public static String atlasSign(String data)
      throws KSException
  {
    com.kuaishou.android.security.ku.perf.PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    // The data is passed on without a null check, and the call goes to signInner with a true flag,
    // not to the sign method that KSecurity.atlasSign uses.
    String str = getSignInstance().signInner(data, true);
    // This line is reached only if the call above returns normally, so a thrown KSException leaves
    // the token unended and the call untimed.
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.SDKSIGN, token);
    return str;
  }

  /**
   * sdk simple atlas dec
   * @param input input
   * @return data
   * @throws KSException KSException
   */
  public static byte[] atlasDecrypt(byte[] input)
      throws KSException
  {
    // A null input returns null before any perf token is started, so nothing is timed for it.
    if (input == null) {
      return null;
    }
    com.kuaishou.android.security.ku.perf.PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    // Calls atlasDecryptInner with the flags false and true; KSecurity.atlasDecrypt instead calls
    // atlasDecrypt with false.
    byte[] encrypt = getCoreInstance().atlasDecryptInner(input, false, true);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.SDKADEC, token);
    return encrypt;
  }

  /**
   * sdk simple atlas enc
   * @param input input
   * @return data
   * @throws KSException KSException
   */
  public static byte[] atlasEncrypt(byte[] input)
      throws KSException
  {
    if (input == null) {
      return null;
    }
    com.kuaishou.android.security.ku.perf.PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    // The first flag here is true, while decryption passes false.
    byte[] encrypt = getCoreInstance().atlasEncryptInner(input, true, true);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.SDKAENC, token);
    return encrypt;
  }

  /**
   * get security value
   * @param key getsecurity key
   * @return security value
   * @throws KSException KSException
   */
  public static String getSecurityValue(int key)
      throws KSException
  {
    com.kuaishou.android.security.ku.perf.PerfToken token = com.kuaishou.android.security.ku.perf.PerfTracker.begin();
    // The key is passed through unchecked; any range rule is applied by SecurityValueProvider.
    String info = getValueInstance().getValue(key);
    com.kuaishou.android.security.ku.perf.PerfTracker.end(
        com.kuaishou.android.security.ku.perf.FalconTag.FUNCTYPE.SDKSVALUE, token);
    return info;
  }

  private static AtlasCrypto getCoreInstance()
  {
    return AtlasCrypto.getInstance(KSecurity.getkContext());
  }

  private static AtlasSigner getSignInstance()
  {
    return AtlasSigner.getInstance(KSecurity.getkContext());
  }

  private static EnvDetector getEncryptInstance() {
    return EnvDetector.getInstance(KSecurity.getkContext());
  }

  private static SecurityValueProvider getValueInstance()
  {
    return SecurityValueProvider.getInstance(KSecurity.getkContext());
  }
}

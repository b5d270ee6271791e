/*
 * Interface for reading and setting session and user ids and for putting, removing, clearing and
 * marking values by string key; implementations decide the storage.
 */
package com.kwad.sdk.sync;

public interface KeyValueStore {
  String getSessionId();

  void setSessionId(String value);

  void putStringValue(String key, String value);


  void putIntValue(String key, int value);

  String getUserId();

  void setUserId(String userId);

  void putIntValueByKey(String key, int value);

  void removeValue(String key);

  void putIntValueScoped(String key, int value);

  void removeKey(String key);


  void clearKey(String key);


  void markKey(String key);


  void unmarkKey(String key);
}

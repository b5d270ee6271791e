/*
 * Serializes a map of network keys to stored server lists into a JSON array of key/value objects
 * and writes it under the preference name plus suffix, in the form parseRecentMap and parseOptMap
 * read back.
 */
package com.kwai.chat.kwailink.config;

import android.text.TextUtils;

import com.kwai.chat.kwailink.session.StoredServerList;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MapSaver implements Runnable
{
  final String key;
  final ConcurrentHashMap map;
  final String prefName;
  final IpInfoManager owner;
  
  MapSaver(IpInfoManager owner, ConcurrentHashMap map, String prefName, String key)
  {
    this.owner = owner;
    this.map = map;
    this.prefName = prefName;
    this.key = key;
  }
  
  @Override
  public void run()
  {
    JSONArray localJSONArray = new JSONArray();
    for (Map.Entry localEntry : (Set<Map.Entry>) map.entrySet())
    {
      // Entries with an empty key or null value are skipped, and an entry whose JSONObject.put
      // throws is dropped alone while the rest are still written.
      if ((localEntry != null) && (localEntry.getValue() != null) && (!TextUtils.isEmpty((CharSequence)localEntry.getKey()))) {
        try
        {
          JSONObject localJSONObject = new JSONObject();
          localJSONObject.put("key", localEntry.getKey());
          localJSONObject.put("value", ((StoredServerList)localEntry.getValue()).serialize());
          localJSONArray.put(localJSONObject);
        }
        catch (JSONException localJSONException) {}
      }
    }
    IpInfoManager.writeValue(IpInfoManager.makeKey(prefName, key), localJSONArray.toString());
  }
}

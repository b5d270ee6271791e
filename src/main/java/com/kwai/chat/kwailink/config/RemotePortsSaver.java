/*
 * Writes a port list as a JSON array of ints under remote_ports plus the suffix, the form
 * loadRemotePorts parses; the list is read when this Runnable runs, not when it is created.
 */
package com.kwai.chat.kwailink.config;

import java.util.List;

import org.json.JSONArray;

class RemotePortsSaver implements Runnable
{
  final String key;
  final IpInfoManager owner;
  final List ports;
  
  RemotePortsSaver(IpInfoManager owner, List ports, String key)
  {
    this.owner = owner;
    this.ports = ports;
    this.key = key;
  }
  
  @Override
  public void run()
  {
    JSONArray localJSONArray = new JSONArray();
    for (Integer localInteger : (List<Integer>) ports) {
      localJSONArray.put(localInteger.intValue());
    }
    IpInfoManager.writeValue(IpInfoManager.makeKey("remote_ports", key), localJSONArray.toString());
  }
}
